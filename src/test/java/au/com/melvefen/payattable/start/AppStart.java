package au.com.melvefen.payattable.start;

import static au.com.melvefen.payattable.AppTestBase.next;
import static au.com.melvefen.payattable.AppTestBase.type;
import static au.com.melvefen.payattable.AppTestBase.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.setup.AppSetupActivity;
import standin.pos.PosData;

/**
 * The host's part: Robolectric creates the Application and launches the launcher, AppSetupActivity.
 * From the PIN screen a user then sets the app up as a first start needs (help button → settings:
 * web user, LOCAL environment at the back end's address, store, then, through the admin PIN,
 * terminal), ending on the PIN screen. Prints each screen's text and writes target/app-start.png.
 * Run: mvn test -Dtest=AppStart -Dbackend=127.0.0.1:8181 (the back end started first).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp", application = au.com.melvefen.payattable.OMPayAtTableApplication.class)
public class AppStart {

    private final String backend = System.getProperty("backend", "127.0.0.1:8181");

    @Test
    public void start() throws Exception {
        PosData data = PosData.read(new File("stubs/standin/pos/standin-pos.json"));
        Activity pin = next(Robolectric.buildActivity(AppSetupActivity.class).setup().get());
        show(pin);

        // First start: settings are not valid, so help opens the settings directly.
        Activity settings = settings(pin, null);
        ((EditText) settings.findViewById(R.id.settings_username)).setText(data.webUser);
        ((EditText) settings.findViewById(R.id.settings_password)).setText(data.webPassword);
        ((ViewPager2) settings.findViewById(R.id.settingsViewPager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        select(settings, R.id.settings_environment, "LOCAL");
        ((EditText) settings.findViewById(R.id.settings_localip)).setText(backend);
        pin = save(settings);

        // Now the stores come from the back end: pick the first one.
        settings = settings(pin, null);
        select(settings, R.id.settings_store_spinner, data.stores.get(0).id + " - ");
        pin = save(settings);

        // With valid settings, help asks for an admin PIN; the terminals then come from the back end.
        String admin = data.users.stream().filter(u -> u.admin).findFirst().get().pin;
        settings = settings(pin, admin);
        select(settings, R.id.settings_terminal_spinner, data.adyenTerminals.get(0).terminalId + " - ");
        pin = save(settings);

        show(pin);
        View root = pin.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File shot = new File("target/app-start.png");
        try (FileOutputStream o = new FileOutputStream(shot)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("Screenshot: " + shot.getAbsolutePath());
    }

    private Activity settings(Activity pin, String adminPin) {
        pin.findViewById(R.id.pin_entry_helpButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        if (adminPin != null) {
            Dialog d = ShadowDialog.getLatestDialog();
            type(d.getWindow().getDecorView(), adminPin);
            ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        Activity settings = next(pin);
        show(settings);
        return settings;
    }

    private Activity save(Activity settings) {
        settings.findViewById(R.id.save_settings_btn).performClick();
        return next(settings);
    }

    /** Waits for the spinner to offer the item (the back end's answer fills it), then picks it. */
    private static void select(Activity a, int id, String prefix) {
        Spinner s = a.findViewById(id);
        waitUntil(() -> s.getCount() > 0 && !s.getItemAtPosition(s.getCount() - 1).toString().isEmpty());
        for (int i = 0; i < s.getCount(); i++) {
            if (s.getItemAtPosition(i).toString().startsWith(prefix)) {
                s.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + prefix + " in the spinner");
    }

    /** Prints the text that the screen shows. */
    private static void show(Activity a) {
        StringBuilder text = new StringBuilder();
        collect(a.getWindow().getDecorView(), text);
        System.out.println("== " + a.getClass().getSimpleName() + ":" + text);
    }

    private static void collect(View v, StringBuilder text) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            TextView t = (TextView) v;
            // As shown: a password field shows dots.
            CharSequence shown = t.getTransformationMethod() == null ? t.getText() : t.getTransformationMethod().getTransformation(t.getText(), t);
            text.append(" [").append(new StringBuilder(shown)).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), text);
        }
    }
}
