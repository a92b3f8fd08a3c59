package au.com.melvefen.util;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.stream.MemoryCacheImageOutputStream;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

import melvefen.MelveFen;

import org.jdesktop.swingx.image.ColorTintFilter;

import sun.awt.image.ToolkitImage;

/**
 * <p>
 * This helper class allows for easy scaling, manipulation, of images, in particular
 * an instance object of Image.
 */

public class ImageHelper {

	/**
	 * Instance state: shrinkToByteSize overwrites both hints for PNG, and they stay changed for
	 * later calls on the same helper.
	 */
	private Object interpolationRH = RenderingHints.VALUE_INTERPOLATION_BILINEAR;
	private Object antiAliasingRH = RenderingHints.VALUE_ANTIALIAS_DEFAULT;

	/**
	 * Returns a ghosted version of the input image, the Argb version.
	 * 
	 * @param the image to ghostify
	 * @return the image
	 */
	public Image ghostify(Image image, float alpha) {
		BufferedImage ghost = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_4BYTE_ABGR);
		Graphics2D bg2D = (Graphics2D) ghost.getGraphics();
		// SRC with an alpha replaces each destination pixel with the source pixel scaled by alpha,
		// rather than blending.
		bg2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC, alpha));
		bg2D.drawImage(image, 0, 0, ghost.getWidth(), ghost.getHeight(), null);
		bg2D.dispose();
		return ghost;
	}

	/**
	 * Returns a ghosted version of the input component.
	 * 
	 * @param the component to ghostify
	 * @return the component
	 */
	public JComponent ghostifyComponent(JComponent component) {

		// A component with zero width or height makes BufferedImage throw. Having no alpha
		// channel, unpainted areas stay black.
		BufferedImage bi = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_RGB);
		final Graphics2D g = bi.createGraphics();

		component.paint(g);
		bi.flush();

		// The snapshot is taken once. The returned panel shows a fixed picture and does not follow
		// later changes to the component.
		final ImageIcon ic = new ImageIcon(bi);

		g.dispose();
		JPanel aPanel = new JPanel() {
			@Override
			protected void paintComponent(Graphics graphics) {
				super.paintComponent(graphics);
				ic.paintIcon(this, graphics, 0, 0);
			}
		};
		aPanel.setPreferredSize(new Dimension(bi.getWidth(), bi.getHeight()));
		return aPanel;
	}

	/**
	 * Returns a desaturated version of the input image.
	 * 
	 * @param the image to desaturate
	 * @return the desaturate image
	 */
	public Image desaturate(Image image) {
		BufferedImage bi = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_BYTE_GRAY);
		Graphics2D bg2D = (Graphics2D) bi.getGraphics();
		bg2D.drawImage(image, 0, 0, bi.getWidth(), bi.getHeight(), null);
		bg2D.dispose();

		return bi;
	}

	/**
	 * Returns a rescaled version of the image, using a conversion factor
	 * This is mainly for thumbnailing as it does size dependent adjustments.
	 * 
	 * @param the icon to rescale
	 * @param the conversion factor as a percentage (use 1.0 for the same
	 *            size, use 0.5 for halving)
	 * @return the scaled image
	 */
	public ImageIcon rescaleImageIcon(ImageIcon icon, double conversionFactor) {
		icon.setImage(rescaleImage(icon.getImage(), conversionFactor));
		return icon;
	}

	/**
	 * Returns a rescaled version of the image, using a conversion factor
	 * This is mainly for thumbnailing as it does size dependent adjustments.
	 * 
	 * @param the image to rescale
	 * @param the conversion factor as a percentage (use 1.0 for the same
	 *            size, use 0.5 for halving)
	 * @return the scaled image
	 */
	public Image rescaleImage(Image image, double conversionFactor) {
		// Sizes are truncated: a width of 101 at 0.5 gives 50. A factor small enough to give 0
		// makes BufferedImage throw.
		return rescaleImage(image, (int) (image.getWidth(null) * conversionFactor), (int) (image.getHeight(null) * conversionFactor));
	}

	/**
	 * Returns a rescaled version of the image, using a conversion factor
	 * This is mainly for thumbnailing as it does size dependent adjustments.
	 * 
	 * @param the image to rescale
	 * @param the target width
	 * @param the target height
	 * @return the scaled image
	 */
	public Image rescaleImage(Image image, int targetWidth, int targetHeight) {

		BufferedImage shrunk = new BufferedImage(targetWidth, targetHeight, BufferedImage.TYPE_4BYTE_ABGR);
		// Each axis gets its own factor, so the aspect ratio follows the target size.
		double factorX = targetWidth / (double) image.getWidth(null);
		double factorY = targetHeight / (double) image.getHeight(null);

		Graphics2D bg2D = (Graphics2D) shrunk.getGraphics();
		bg2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, interpolationRH);
		bg2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antiAliasingRH);
		bg2D.scale(factorX, factorY);
		bg2D.drawImage(image, 0, 0, null);
		bg2D.dispose();

		return shrunk;

	}

	/**
	 * Returns a rescaled version of the image, using the desired width
	 * This is mainly for thumbnailing as it does size dependent adjustments.
	 * 
	 * @param the image to rescale
	 * @param the desired width
	 * @return the scaled image
	 */
	public Image rescaleImageByWidth(Image image, int desiredWidth) {

		// Both axes scale by the width factor: a 200x100 image at width 100 gives 100x50.
		double factor = desiredWidth / (double) image.getWidth(null);
		BufferedImage shrunk = new BufferedImage(desiredWidth, (int) Math.round(image.getHeight(null) * factor), BufferedImage.TYPE_4BYTE_ABGR);

		Graphics2D bg2D = (Graphics2D) shrunk.getGraphics();
		bg2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, interpolationRH);
		bg2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antiAliasingRH);
		bg2D.scale(factor, factor);
		bg2D.drawImage(image, 0, 0, null);
		bg2D.dispose();

		return shrunk;

	}

	/**
	 * This sizes the image to fit the given width and height, ensuring that we dont upscale images needlessly.
	 * 
	 * @param image the image to scale
	 * @param width maximum width
	 * @param height maximum Height
	 * @return the scaled image
	 */
	public Image fitImageTo(Image image, int width, int height) {

		double scaleFactor = 1;

		double widthFactor = width / (double) image.getWidth(null);
		double heightFactor = height / (double) image.getHeight(null);

		// The smaller factor wins so both sides fit, and nothing below 1.0 means no rescale.
		// Fitting 400x200 into 100x100 uses 0.25 and gives 100x50.
		if (heightFactor < widthFactor) {
			if (heightFactor < 1.0) {
				scaleFactor = heightFactor;
				image = rescaleImage(image, scaleFactor);
			}
		} else {
			if (widthFactor < 1.0) {
				scaleFactor = widthFactor;
				image = rescaleImage(image, scaleFactor);
			}
		}

		return image;
	}

	/**
	 * Returns a resized ( or the original if already compliant ) cropped
	 * copy of the image. The cropping ensures that the width and height
	 * of the new image are equal and that they equal the minimum of the original
	 * image width and height. The cropped portion will occur off the center of
	 * the horizontal or vertical center.
	 * 
	 * @param image to crop to one to one ratio
	 * @return the fitted image.
	 */
	public Image cropImageToOneOneAspectRatio(Image image) {
		int initialWidth = image.getWidth(null);
		int initialHeight = image.getHeight(null);

		if (initialWidth == initialHeight)
			return image;

		Image target = new BufferedImage(Math.min(initialWidth, initialHeight), Math.min(initialWidth, initialHeight), BufferedImage.TYPE_4BYTE_ABGR);
		Graphics2D bg2D = (Graphics2D) target.getGraphics();
		if (initialWidth > initialHeight) {
			// This centres the crop. A 300x200 image draws at x = -50, keeping columns 50 to 249.
			// An odd difference truncates toward the left.
			bg2D.drawImage(image, -(initialWidth - initialHeight) / 2, 0, null);
		} else {
			bg2D.drawImage(image, 0, -(initialHeight - initialWidth) / 2, null);
		}
		bg2D.dispose();

		return target;
	}

	/**
	 * Returns an image that has been draw over top of base image
	 * 
	 * @param baseImage base image to use as a back drop
	 * @param topImage image to draw over top of base
	 * @param startXAt expressed as a ratio between 0 and 1, 0 for left aligned, 0.5 for middle justified and 1 for right aligned;
	 * @param startYAt expressed as a ratio between 0 and 1, 0 for top aligned, 0.5 for center justified and 1 for bottom aligned;
	 * @return the image as a BufferedImage that has been created from imposing the topImage
	 * @see javax.swing.SwingConstants
	 */
	public Image imposeImage(Image baseImage, Image topImage, double startXAt, double startYAt) {
		BufferedImage baseImageTarget = new BufferedImage(baseImage.getWidth(null), baseImage.getHeight(null), BufferedImage.TYPE_4BYTE_ABGR);

		Graphics2D bg2D = (Graphics2D) baseImageTarget.getGraphics();
		bg2D.drawImage(baseImage, 0, 0, null);
		// Offset = ratio * (base size - top size). A base of 100, a top of 20 and 0.5 gives 40. A
		// top larger than the base gets a negative offset.
		bg2D.drawImage(topImage, (int) (startXAt * (baseImageTarget.getWidth() - topImage.getWidth(null))), (int) (startYAt * (baseImageTarget.getHeight() - topImage.getHeight(null))), null);
		bg2D.dispose();

		return baseImageTarget;
	}

	/**
	 * Returns a array of bytes that is smaller than the input number of bytes.
	 * 
	 * @param the image to use as a source
	 * @param the maximum number bytes
	 * @param the image format to return the image as
	 * @return the byte array
	 */
	public byte[] shrinkToByteSize(Image image, int maxBytes, ImageFormat format) {

		// The PNG hints persist on this instance after the call.
		if (ImageFormat.PNG.equals(format)) {
			antiAliasingRH = RenderingHints.VALUE_ANTIALIAS_OFF;
			interpolationRH = RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;
		}

		double rescaleFactor = 1.0;
		byte[] out = null;

		while (out == null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			MemoryCacheImageOutputStream ios = new MemoryCacheImageOutputStream(baos);
			RenderedImage aRenderedImage;

			// Anything that is neither rendered nor a toolkit image falls to the cast, which
			// throws ClassCastException.
			if (image instanceof RenderedImage)
				aRenderedImage = (RenderedImage) image;
			else if (image instanceof ToolkitImage)
				aRenderedImage = ((ToolkitImage) image).getBufferedImage();
			else
				aRenderedImage = (BufferedImage) image;

			try {
				// The first pass writes the original unscaled, so an image already under the limit
				// is not resampled. JPEG has no alpha channel: its writer writes nothing for an image
				// with one, so the image goes over white first.
				RenderedImage toWrite = rescaleFactor == 1.0 ? aRenderedImage : (RenderedImage) rescaleImage((Image) aRenderedImage, rescaleFactor);
				ImageIO.write(ImageFormat.JPG.equals(format) ? removeAlpha((Image) toWrite, Color.WHITE) : toWrite, format.name(), ios);
				ios.close();
				baos.flush();
				baos.close();

			} catch (IOException ioe) {
				MelveFen.LOG.error("Cannot write out bytes");
				return null;
			}
			out = baos.toByteArray();

			if (out.length > maxBytes) {
				out = null;
				// Each retry scales from the original by 0.85^n. After three retries the factor is
				// about 0.614. The loop only ends when the output fits, writing fails, or scaling
				// throws once a dimension truncates to zero.
				rescaleFactor *= 0.85;
			}

		}

		return out;
	}

	/**
	 * Creates a buffered image from bytes of data sent in (the byte array).
	 * 
	 * @param bytes the encoded image
	 * @return the image, or null if it could not be read
	 */
	public BufferedImage readInFromBytes(byte[] bytes) {
		BufferedImage bufferedImage = null;
		ByteArrayInputStream bais = null;
		// Fewer than two bytes are rejected before reading. ImageIO.read also returns null when no
		// reader recognises the data.
		if (bytes == null || bytes.length < 2)
			return null;
		try {
			bais = new ByteArrayInputStream(bytes);
			bufferedImage = ImageIO.read(bais);
		} catch (IOException ioe) {
			MelveFen.LOG.error("Cannot read in image from bytes", ioe);
		} finally {
			if (bais != null)
				try {
					bais.close();
				} catch (IOException ioe) {
					MelveFen.LOG.error("Cannot close off byteArrayInputStream", ioe);
				}
		}
		return bufferedImage;
	}

	/**
	 * Returns a tinted version of the input image, the Argb version.
	 * 
	 * @param the image to tint
	 * @return the image
	 */
	public Image tintImage(Image image, Color toBeReplaced, float factor) {

		ColorTintFilter cf = null;
		// Copying into an ABGR buffer gives the filter a BufferedImage whatever the input type.
		Image ghost = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_4BYTE_ABGR);
		Graphics2D bg2D = (Graphics2D) ghost.getGraphics();
		bg2D.drawImage(image, 0, 0, null);
		cf = new ColorTintFilter(toBeReplaced, factor);
		return cf.filter((BufferedImage) ghost, cf.createCompatibleDestImage((BufferedImage) ghost, null));

	}

	/**
	 * Returns an Image with rounded corners
	 * 
	 * @param the image to corndercorn
	 * @return the rounde corner image
	 */
	public Image roundCorners(Image image, int round) {

		int w = image.getWidth(null), h = image.getHeight(null);
		BufferedImage output = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);

		Graphics2D g2 = output.createGraphics();

		// This is what we want, but it only does hard-clipping, i.e. aliasing
		g2.setComposite(AlphaComposite.Src);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(Color.WHITE);
		// The white rounded rectangle is an opaque mask. SrcAtop then keeps image pixels only
		// where the mask exists.
		g2.fill(new RoundRectangle2D.Float(0, 0, w, h, round, round));

		// ... then compose the foreground on this
		g2.setComposite(AlphaComposite.SrcAtop);
		g2.drawImage(image, 0, 0, null);

		g2.dispose();

		return output;
	}

	/**
	 * @return the interpolationRH
	 */
	public Object getInterpolationRH() {
		return interpolationRH;
	}

	/**
	 * @param interpolationRH the interpolationRH to set
	 */
	public void setInterpolationRH(Object interpolationRH) {
		this.interpolationRH = interpolationRH;
	}

	/**
	 * @return the antiAliasingRH
	 */
	public Object getAntiAliasingRH() {
		return antiAliasingRH;
	}

	/**
	 * @param antiAliasingRH the antiAliasingRH to set
	 */
	public void setAntiAliasingRH(Object antiAliasingRH) {
		this.antiAliasingRH = antiAliasingRH;
	}

	/**
	 * Returns a two dimensional array of boolean values, indexed [y][x], from the image stored in
	 * RenderedImage. A value is true when the first band of the pixel is below 150 (dark),
	 * and false otherwise.
	 * 
	 * @see java.awt.image.Raster
	 * 
	 * @param twoToneImage
	 */
	public boolean[][] asTwoToneBitmap(RenderedImage twoToneImage) {
		int height = twoToneImage.getHeight();
		int width = twoToneImage.getWidth();
		boolean[][] twoToneBytes2DArray = new boolean[height][width];
		// Four slots cover images of up to four bands. An image with more bands won't fit this
		// array.
		int[] pixel = new int[4];
		Raster data = twoToneImage.getData();
		for (int i = 0; i < twoToneBytes2DArray.length; i++) {
			for (int j = 0; j < twoToneBytes2DArray[0].length; j++) {
				data.getPixel(j, i, pixel);

				// Indexed [y][x]. Only the first band is compared, with values below 150 counting
				// as dark.
				twoToneBytes2DArray[i][j] = pixel[0] < 150;

			}
		}
		return twoToneBytes2DArray;
	}

	/**
	 * Returns an array of bytes from the image stored in
	 * RenderedImage. A bit is set when the first band of its pixel is below 150 (dark).
	 * Each byte will represent 8 pixels of a row, the most significant bit being the leftmost pixel.
	 * The first byte at index0 will represent pixels 0 through 7 of row 0 when read left to right.
	 * 
	 * @see {@link java.awt.image.Raster}
	 * 
	 * @param the image for which to calculate and return a byte array representing the image
	 * @return either <b><code>char[]</code></b> that conforms to a byte array.
	 */
	public char[] asTwoToneByteArray(RenderedImage twoToneImage) {
		int width = twoToneImage.getWidth();
		int height = twoToneImage.getHeight();
		int band = 0;
		// Rounds up: a width of 10 needs 2 bytes per row, and the last 6 bits of each row's second
		// byte stay 0.
		int bytesRequired = width / 8;
		if (width % 8 != 0)
			bytesRequired++;
		char[] twoToneBytes2DArray = new char[bytesRequired * height];

		int[] pixel = new int[4];
		Raster data = twoToneImage.getData();

		for (int f = 0; f < height; f++) {
			for (int h = 0; h < bytesRequired; h++) {
				band = f * bytesRequired + h;
				twoToneBytes2DArray[band] = 0;

				for (int i = 0; i < 8; i++) {
					int j = h * 8 + i;
					if (j < width) {

						data.getPixel(j, f, pixel);

						if (pixel[0] < 150)
							twoToneBytes2DArray[band] |= 128 >> i;

					}
				}
				System.out.print((int) twoToneBytes2DArray[band] + " ");
			}
			System.out.println();
		}
		return twoToneBytes2DArray;
	}

	/**
	 * Returns an array of bytes from the image stored in
	 * RenderedImage. A bit is set when the first band of its pixel is below 150 (dark).
	 * Each byte will represent 8 vertically stacked pixels, the most significant bit being the topmost pixel.
	 * Each returned byte array is a band 8 pixels high (up to 7 trailing rows of the image are omitted).
	 * The first byte at index0 will represent the pixels at the upper left hand corner of the band.
	 * 
	 * @see {@link java.awt.image.Raster}
	 * 
	 * @param the image for which to calculate and return a byte array representing the image
	 * @return the bands of the image
	 */
	public byte[][] asTwoToneByteArrayByteBanded(RenderedImage twoToneImage) {
		int height = twoToneImage.getHeight();
		int width = twoToneImage.getWidth();
		byte aByte = 0;

		// Floors: a height of 20 gives 2 bands, and rows 16 to 19 are not read.
		int bytesRequired = height / 8;

		List<byte[]> banded = new ArrayList<byte[]>();
		byte[] bandBytes;

		int[] pixel = new int[4];
		Raster data = twoToneImage.getData();

		for (int f = 0; f < bytesRequired; f++) {

			bandBytes = new byte[width];
			for (int h = 0; h < width; h++) {

				for (int i = 0; i < 8; i++) {
					data.getPixel(h, f * 8 + i, pixel);

					aByte = (byte) (pixel[0] < 150 ? 1 : 0);
					// Shifting by 7 - i puts the topmost pixel of the 8 in the most significant
					// bit.
					aByte = (byte) (aByte << (7 - i));
					bandBytes[h] |= aByte;

				}
			}
			banded.add(bandBytes);
		}

		return banded.toArray(new byte[banded.size()][]);
	}

	/**
	 * Returns an array of bytes from the image stored in
	 * RenderedImage. A bit is set when the first band of its pixel is below 150 (dark).
	 * Each byte will represent 8 vertically stacked pixels, the most significant bit being the topmost pixel.
	 * Each returned byte array is a band (8 * bytesPerLine) pixels high, holding bytesPerLine bytes per column.
	 * The first byte at index0 will represent the pixels at the upper left hand corner of the band.
	 * 
	 * @see {@link java.awt.image.Raster}
	 * 
	 * @param the image for which to calculate and return a byte array representing the image, source
	 * @param bytesPerLine; number of bytes per column of a band.
	 * 
	 * @return the bands of the image
	 */
	public byte[][] asTwoToneByteArrayByteBanded(RenderedImage twoToneImage, int bytesPerLine) {
		int rasterHeight = bytesPerLine * 8;
		int height = twoToneImage.getHeight();
		// With a height of 48 and 3 bytes per line, the bands are 24 rows and there are 3 of them.
		// When the height is an exact multiple, the last band lies wholly below the image and
		// stays all zero.
		int maxBandHeight = height / rasterHeight + 1;

		int width = twoToneImage.getWidth();
		byte aByte = 0;

		List<byte[]> banded = new ArrayList<byte[]>();
		byte[] bandBytes;
		int[] pixel = new int[4];
		Raster data = twoToneImage.getData();
		for (int f = 0; f < maxBandHeight; f++) {
			bandBytes = new byte[width * bytesPerLine];
			for (int h = 0; h < width; h++) {
				for (int x = 0; x < bytesPerLine; x++) {
					for (int i = 0; i < 8; i++) {
						// Byte x of column h covers rows x*8 to x*8+7 within band f. A column's
						// bytes sit next to each other at h * bytesPerLine.
						int bandLookupY = x * 8 + f * rasterHeight + i;
						// Rows past the image bottom are left as 0 bits.
						if (bandLookupY < height) {
							data.getPixel(h, bandLookupY, pixel);
							aByte = (byte) (pixel[0] < 150 ? 1 : 0);
							aByte = (byte) (aByte << (7 - i));
							bandBytes[h * bytesPerLine + x] |= aByte;
						}
					}
				}
			}
			banded.add(bandBytes);
		}

		return banded.toArray(new byte[banded.size()][]);
	}

	/**
	 * Returns a copy of the image without an alpha channel, drawn over the given background colour.
	 * 
	 * @param image the source image
	 * @param newBgColour colour to fill the transparent parts with
	 * @return the opaque image
	 */
	public RenderedImage removeAlpha(Image image, Color newBgColour) {
		// Having no alpha channel, every pixel comes out opaque.
		BufferedImage target = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_3BYTE_BGR);

		Graphics2D g2 = (Graphics2D) target.getGraphics();
		// The background colour fills transparent pixels as they are drawn.
		g2.drawImage(image, 0, 0, newBgColour, null);
		return target;
	}
}
