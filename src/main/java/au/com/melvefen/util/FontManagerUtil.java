/*
 * Picks one font for the whole application and installs it as the Swing default for the common
 * component types. setupFonts reads the configured family name, scales the requested size,
 * resolves a Font through getFont, writes it into UIManager and caches it in currentFont, which
 * getCurrentFont fills lazily on first use. getFont uses an installed family when one matches the
 * configured name. Otherwise it loads a bundled TrueType resource chosen from the language
 * settings and registers it with the graphics environment, and if that fails it falls back to
 * logical SansSerif.
 */
package au.com.melvefen.util;

import au.com.melvefen.configuration.Config;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

import melvefen.MelveFen;
import melvefen.database.misc.SystemProperty;
import melvefen.database.misc.enums.MelveFenFont;

public class FontManagerUtil {
    private static final float DEFAULT_FONT_SCALING_DIVISOR = 10f;
    private static final float DEFAULT_FONT_SIZE = 12f;
    private static Font currentFont;
    private static final String BASE_FONT_DIR = "/utils/fonts/";
    private static final String SYSTEM_FONT = BASE_FONT_DIR+MelveFenFont.NOTO_SANS_REGULAR.toString();

    /**
     * Returns null for a null or empty path and for any failure while reading, creating or
     * registering the font; failures are logged with the path.
     */
    public static Font loadAndRegisterFont(String path, float size) {
        if (path == null || path.equals("")) {
            return null;
        }
        try {
            Font f;
            try (InputStream in = FontManagerUtil.class.getResourceAsStream(path)) {
                f = Font.createFont(Font.TRUETYPE_FONT, in);
            }
            f = f.deriveFont(size);
            // Looks for a font already known to the environment with the same face name, so
            // repeated calls reuse it instead of registering it again.
            boolean found = false;
            GraphicsEnvironment e = GraphicsEnvironment.getLocalGraphicsEnvironment();
            List<Font> theFonts;
            theFonts = Arrays.asList(e.getAllFonts());
            for (Iterator iter = theFonts.iterator(); iter.hasNext();) {
                Font aFont = (Font) iter.next();
                if (aFont.getFontName().equals(f.getFontName())) {
                    found = true;
                    f = aFont;
                    break;
                }
            }
            if (!found) {//So we need to register it
                e.registerFont(f);
            }
            // Needed because a font taken from getAllFonts is a one-point instance, so the
            // requested size must be applied again.
            f = f.deriveFont(Font.PLAIN, size);
            return f;

        } catch (Exception e) {
            MelveFen.LOG.warn("Could not register special font from: "+path, e);
        }
        return null;
    }

    public static String setupFonts(){
        return setupFonts(12);
    }

    /**
     * Initialises the default font.
     *
     * @param defaultSize the default size
     */
    public static String setupFonts(int defaultSize) {
        final String fontToUse = Config.getStringValue("font");
        // Scales the base size by defaultSize/10; the default 12 gives 12/10*12 = 14.4, which
        // becomes 14 once cast to int below.
        final float fontSize = defaultSize/DEFAULT_FONT_SCALING_DIVISOR*DEFAULT_FONT_SIZE;
        final Font font = getFont(fontToUse,(int)fontSize);
        updateUIFont(font);
        currentFont = font;
        return font.getFontName();
    }

    protected static Font getFont(String fontToUse, int fontSize){
        // The family must match an installed family name exactly, since List.contains compares
        // strings case-sensitively.
        if(!StringUtils.isEmpty(fontToUse) && fontExistsInGraphicsEnvironment(fontToUse)){
                return new Font(fontToUse, Font.PLAIN, fontSize);
        }else{
            String specialFont = getFontFromLanguageSettings();
            Font original = FontManagerUtil.loadAndRegisterFont(specialFont, fontSize);
            if(original == null){
                MelveFen.LOG.error("Couldn't get our special font from "+specialFont);
                return new Font("SansSerif", Font.PLAIN, fontSize);
            }else{
                return original;
            }
        }

    }

    /**
     * Any exception while reading the language settings, including a missing setting, falls back
     * to the bundled program default font path.
     */
    private static String getFontFromLanguageSettings(){
        try {
            String fontName = SystemProperty.getInstance().getLanguageSupport().getFontName();
            return BASE_FONT_DIR+fontName;
        } catch (Exception e) {
            //Problem loading font from settings fall back to program default
            return SYSTEM_FONT;
        }
    }
    /**
     * The first call runs setupFonts(12), so it also rewrites the UIManager font defaults as a
     * side effect.
     */
    public static Font getCurrentFont(){
        if(currentFont == null){
            setupFonts(12);
        }
        return currentFont;
    }

    /**
     * UIManager defaults are read when a component's look-and-feel delegate is installed, so
     * components built before this call keep their old font until their UI is refreshed.
     */
    private static void updateUIFont(Font fontToUse) {
        currentFont = fontToUse;
        FontUIResource font = new FontUIResource(fontToUse);
        UIManager.put("Label.font", font);
        UIManager.put("Button.font", font);
        UIManager.put("ToggleButton.font", font);
        UIManager.put("ComboBox.font", font);
        UIManager.put("CheckBox.font", font);
        UIManager.put("TabbedPane.font", font);
        UIManager.put("Spinner.font", font);
        UIManager.put("TextArea.font", font);
        UIManager.put("TextField.font", font);
        UIManager.put("FormattedTextField.font", font);
        UIManager.put("MenuItem.font", font);
        UIManager.put("Menu.font", font);
        UIManager.put("MenuBar.font", font);
        UIManager.put("List.font", font);
        UIManager.put("Table.font", font);
        UIManager.put("TableHeader.font", font);
        UIManager.put("ProgressBar.font", font);
        UIManager.put("Tree.font", font);
    }

    private static boolean fontExistsInGraphicsEnvironment(String fontName){
        GraphicsEnvironment e = GraphicsEnvironment.getLocalGraphicsEnvironment();
        List<String> theFonts = Arrays.asList(e.getAvailableFontFamilyNames());
        return theFonts.contains(fontName);
    }
}
