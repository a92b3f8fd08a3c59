package au.com.melvefen.gui;

import melvefen.MelveFen;

/** Stand-in for the desktop POS program's GUI handler for code that runs with no screen (au.com.melvefen.gui.DummyGUIHandler): messages go to the log. */
public class DummyGUIHandler {
	public void showMessage(String message) {
		MelveFen.LOG.info(message);
	}
}
