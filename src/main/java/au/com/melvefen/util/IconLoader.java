package au.com.melvefen.util;

import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * Does central loading of icons for application, and optionally resizes them at request before returning.
 */
public class IconLoader {

	public static final String BROKEN_LINK = "/melvefen/images/brokenLink.png";
	/**
	 * Keys come from buildKey. The map is cleared whenever scale or tint changes, so no entry
	 * outlives those settings.
	 */
	private static final Map<String, ImageIcon> cachedIcons = new HashMap<String, ImageIcon>();

	/**
	 * Determines default scaled size of all icons
	 * 
	 * @param double percentile
	 */
	@SuppressWarnings("javadoc")
	public static void resetScale(double percentile) {
		cachedIcons.clear();
		// A percentile of 150 gives a scale of 1.5.
		IconLoader.scale = percentile / 100.0;
	}

	/**
	 * Determines default tint setting
	 * 
	 * @param Color tint
	 */
	@SuppressWarnings("javadoc")
	public static void resetTint(Color tint) {
		cachedIcons.clear();
		IconLoader.tint = tint;
	}

	private static double scale = 1.0;
	private static Color tint = null;
	private static float tintFactor = 1.0f;

	public static ImageIcon get(String requested, String shouldBeExists) {
		try {
			return IconLoader.get(requested);
		} catch (IconLoader.IconNotFoundException inf) {

			// If the fallback name is missing too, IconNotFoundException propagates to the caller.
			return IconLoader.get(shouldBeExists);
		}
	}

	public static ImageIcon get(String filename) throws IconNotFoundException {
		return IconLoader.get(filename, IconLoader.scale, IconLoader.tint, IconLoader.tintFactor);
	}

	/**
	 * Returns an ImageIcon from the cached icons if it exists, otherwise loads, stores and finally returns the ImageIcon.
	 * 
	 * @param filename the filename referencing the icon of which we want to have the ImageIcon
	 * @param scale the scale factor, 1.0 leaves the icon at its original size
	 * <p>
	 * Applies tint colour if non-null value.<br>
	 * Applies number between 1.0 and 0 as tint factor.
	 * @throws IconNotFoundException when the icon could not be found
	 */
	public static ImageIcon get(String filename, double scale, Color tint, float tintFactor) throws IconNotFoundException {
		String key = buildKey(filename, scale, tint, tintFactor);

		ImageIcon icon = IconLoader.cachedIcons.get(key);

		if (icon == null) {
			icon = IconLoader.createIcon(filename);

			// Resizing happens before tinting, so the tint filter works on the already-scaled
			// image.
			if (scale != 1.0) {
				resizeIcon(icon, scale);
			}
			if (tint != null) {
				tintFactor = MathsUtils.clamp(tintFactor, 1.0f, 0.0f);
				tintIcon(icon, tint, tintFactor);
			}
			// The cached instance is shared, so changing it changes every later get() result for
			// this key.
			IconLoader.cachedIcons.put(key, icon);
		}
		return icon;
	}

	private static String buildKey(String filename, double scale, Color tint, float tintFactor) {
		String key = filename;
		// A scale of 1.0 and a null tint add nothing, leaving the bare filename as the key, which
		// is what getCached and put use. For example, "a.png" at scale 1.5 becomes "a.png1.5".
		if (scale != 1.0)
			key += scale;
		// A tint adds its colour and factor, so a second request with another factor gets its own icon.
		if (tint != null)
			key += tint.toString() + tintFactor;
		return key;
	}

	private static void resizeIcon(ImageIcon icon, double scale) {
		ImageHelper imageHelper = new ImageHelper();
		Image image = icon.getImage();
		// An image whose size is not yet known, or is zero, is cached unscaled.
		if (image.getWidth(null) > 0 && image.getHeight(null) > 0)
			icon.setImage(imageHelper.rescaleImage(image, scale));
	}

	private static void tintIcon(ImageIcon icon, Color tint, float sourceFactor) {
		ImageHelper imageHelper = new ImageHelper();
		Image image = icon.getImage();
		if (image.getWidth(null) > 0 && image.getHeight(null) > 0)
			icon.setImage(imageHelper.tintImage(image, tint, sourceFactor));
	}

	/**
	 * Returns the cached icon for the given key.
	 * 
	 * @param filename the key of the cached icon.
	 * @return the cached icon, or null if none is cached under the key.
	 */
	public static ImageIcon getCached(String filename) {
		return IconLoader.cachedIcons.get(filename);
	}

	public static void put(String image, ImageIcon imageIcon) {
		IconLoader.cachedIcons.put(image, imageIcon);
	}

	public static int getWidth(String filename) {
		// Throws IconNotFoundException when the file can't be found.
		return IconLoader.get(filename).getIconWidth();
	}

	public static int getHeight(String filename) {
		return IconLoader.get(filename).getIconHeight();
	}

	public static java.awt.Image getImage(String filename) {
		ImageIcon icon = IconLoader.get(filename);

		// Only a fully loaded icon is accepted. A load that is still pending, errored or aborted
		// throws.
		if (icon != null && icon.getImageLoadStatus() == MediaTracker.COMPLETE) {
			return icon.getImage();
		} else {
			throw new IconNotFoundException("Could not find icon with filename :" + filename + " : " + icon + ", MediaTracker status : " + (icon != null ? icon.getImageLoadStatus() : " icon is null"));
		}

	}

	private static final ImageIcon createIcon(String filename) {
		try {
			// catches url from within the classloader
			return new ImageIcon(IconLoader.class.getResource(filename));
		} catch (NullPointerException npe) {
			try {
				return new ImageIcon(new URL(filename));
			} catch (Exception e) {
				// another try using a file based URL
				try {
					String urldesc = "file:" + filename;
					ImageIcon icon = new ImageIcon(new URL(urldesc));
					// ImageIcon reports -1 sizes when loading failed, so a negative size counts as
					// not found.
					if (icon.getImage() == null || icon.getIconHeight() < 0 || icon.getIconWidth() < 0)
						throw new IconNotFoundException(urldesc + " is unable to be resolved into an icon.");
					return icon;
				} catch (Exception e1) {
					throw new IconNotFoundException("IconLoader couldn't find the icon specified in:" + filename, e1);
				}
			}

		}
	}

	protected static Map<String, ImageIcon> getCache() {
		return IconLoader.cachedIcons;
	}

	@SuppressWarnings("javadoc")
	public static class IconNotFoundException extends RuntimeException {

		public IconNotFoundException(String message, Exception e) {
			super(message, e);
		}

		public IconNotFoundException(String message) {
			super(message);
		}

	}

	/**
	 * @return the scale
	 */
	public static double getScale() {
		return IconLoader.scale;
	}

	/**
	 * @return the tint
	 */
	public static Color getTint() {
		return IconLoader.tint;
	}

	/**
	 * @return the tintFactor
	 */
	public static float getTintFactor() {
		return IconLoader.tintFactor;
	}

	public static ImageIcon getBrokenIcon() {
		try {
			return IconLoader.get(IconLoader.BROKEN_LINK);
		} catch (IconNotFoundException inf) {
			// Null only when the broken-link image itself can't be loaded.
			return null;
		}
	}

}
