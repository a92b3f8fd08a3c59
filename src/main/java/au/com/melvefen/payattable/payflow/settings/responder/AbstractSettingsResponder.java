/*
 * Base for one section of a settings dialog. Each section holds the activity, dialog and event
 * bus, registers itself on the bus when built, and implements init, saveChanges and a Boolean
 * UI-lock handler.
 */
package au.com.melvefen.payattable.payflow.settings.responder;

import android.app.Dialog;

import au.com.melvefen.payattable.OMBaseActivity;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public abstract class AbstractSettingsResponder {
	protected final OMBaseActivity activity;
	protected final Dialog dialog;
	protected final Bus eventBus;

	AbstractSettingsResponder(final OMBaseActivity activity, final Dialog dialog, final Bus eventBus) {
		this.activity = activity;
		this.dialog = dialog;
		this.eventBus = eventBus;
		eventBus.register(this);
	}

	public abstract void init();
	public abstract void saveChanges();
	@Subscribe
	public abstract void toggleUI(Boolean requestUILock);
}
