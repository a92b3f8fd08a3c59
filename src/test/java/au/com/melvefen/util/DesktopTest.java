/*
 * Exercises the Swing and AWT helpers: image scaling, cropping, two-tone conversion and byte-size
 * shrinking in ImageHelper, scaled icon loading, QR and EAN-13 generation, colour parsing, table
 * scrolling, font setup, SecurityUtils encryption and MAC listing. Test images come from halves,
 * so a crop or scale can be checked by reading pixels on either side of the black-white edge. The
 * icon checks depend on IconLoader's shared scale, which is set back to 100 before the test moves
 * on. setupFonts changes the UIManager label font for the rest of the JVM.
 */
package au.com.melvefen.util;

import static au.com.melvefen.util.FontManagerUtil.*;
import static au.com.melvefen.util.GuiUtils.*;
import static au.com.melvefen.util.IconLoader.*;
import static au.com.melvefen.util.ImageFormat.*;
import static org.junit.Assert.*;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.util.Random;
import javax.swing.*;
import org.junit.Test;

public class DesktopTest {

	/** Black left half, white right half. */
	static BufferedImage halves(int w, int h) {
		// A new TYPE_INT_RGB image is all zero, that is black, so only the right half needs
		// painting.
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		// w - w / 2 covers the odd column: for a width of 5 the fill starts at 2 and is 3 wide.
		g.fillRect(w / 2, 0, w - w / 2, h);
		g.dispose();
		return img;
	}

	@Test
	public void images() {
		ImageHelper ih = new ImageHelper();
		// A 400x200 image fitted into 100x100 keeps its 2:1 ratio, so the width limits it to
		// 100x50.
		Image fit = ih.fitImageTo(halves(400, 200), 100, 100);
		assertEquals("100x50", fit.getWidth(null) + "x" + fit.getHeight(null));
		// Cropping 300x200 to a centred square removes 50 columns on each side, moving the
		// black-white edge from x=150 to x=100, so pixel 99 is black and pixel 100 white.
		BufferedImage sq = (BufferedImage) ih.cropImageToOneOneAspectRatio(halves(300, 200));
		assertEquals(200, sq.getWidth());
		assertEquals(Color.BLACK.getRGB() + "" + Color.WHITE.getRGB(), sq.getRGB(99, 5) + "" + sq.getRGB(100, 5));
		// In row 0 of the 4x1 bitmap the two black pixels map to true and the two white ones to
		// false.
		assertArrayEquals(new boolean[] { true, true, false, false }, ih.asTwoToneBitmap(halves(4, 1))[0]);
		BufferedImage noise = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		// Seeded random noise barely compresses, so meeting the byte limits forces the image to be
		// scaled down, which the width checks confirm.
		Random r = new Random(1);
		for (int i = 0; i < 10000; i++)
			noise.setRGB(i % 100, i / 100, r.nextInt());
		byte[] png = ih.shrinkToByteSize(noise, 12000, PNG);
		assertTrue(png.length <= 12000 && ih.readInFromBytes(png).getWidth() < 100);
		byte[] jpg = ih.shrinkToByteSize(noise, 5000, JPG);
		assertTrue(jpg.length > 0 && jpg.length <= 5000 && ih.readInFromBytes(jpg).getWidth() < 100);
		// 320x180 scaled to a width of 64 keeps the ratio: 180 * 64 / 320 = 36.
		Image thumb = ih.rescaleImageByWidth(halves(320, 180), 64);
		assertEquals("64x36", thumb.getWidth(null) + "x" + thumb.getHeight(null));
		assertEquals(PNG, ImageFormat.parseString(" png"));
	}

	@Test
	public void iconsAndBarcodes() throws Exception {
		// At scale 100 the broken-link icon is 16 pixels; at 200 it doubles to 32.
		resetScale(100);
		assertEquals(16, getWidth(BROKEN_LINK));
		// A missing path with a fallback returns the fallback icon, where the one-argument get in
		// desktopEdgeCases throws.
		assertEquals(16, get("/no/such.png", BROKEN_LINK).getIconHeight());
		resetScale(200);
		assertEquals(32, getWidth(BROKEN_LINK));
		resetScale(100);
		// A loaded icon is a toolkit image, which shrinkToByteSize reads itself.
		byte[] small = new ImageHelper().shrinkToByteSize(getImage(BROKEN_LINK), 1000000, PNG);
		assertEquals(16, new ImageHelper().readInFromBytes(small).getHeight());
		// Decoding with ZXing's reader proves the text round-trips through the QR image.
		BufferedImage qr = new BarcodeImageHelper().makeQrCode("TABLE 12", 120, 120);
		assertEquals("TABLE 12", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(qr)))).getText());
	}

	@Test
	public void guiAndFonts() {
		// Components are trimmed and clamped to 0..255, so 300 becomes 255 and -5 becomes 0.
		assertEquals(new Color(255, 0, 10), makeColor(" 300, -5 , 10"));
		// colorAsString keeps alpha, so a four-part string parses back to the same colour.
		assertEquals(new Color(1, 2, 3, 4), makeColor(colorAsString(new Color(1, 2, 3, 4))));
		assertEquals("#0000ff", toHexString(Color.BLUE));
		JTable table = new JTable(20, 1);
		table.setRowHeight(16);
		JScrollPane pane = new JScrollPane(table);
		// Adding the header height leaves a 200-pixel viewport for the rows.
		pane.setSize(100, 200 + table.getTableHeader().getHeight());
		scrollToTableRow(pane, table, 15);
		// Twenty 16-pixel rows are 320 tall and the viewport 200, so 120 is the furthest the view
		// can scroll, and row 15 lies in that last screenful.
		assertEquals(120, pane.getViewport().getViewPosition().y);
		System.clearProperty("font");
		// setupFonts returns the name of the font it installs; with a base of 10 the label default
		// comes out at 12.
		String name = setupFonts(10);
		assertEquals(12, UIManager.getFont("Label.font").getSize());
		assertEquals(name, loadAndRegisterFont("/utils/fonts/NotoSans-Regular.ttf", 9).getFontName());
		Font serif = getFont("Serif", 20);
		assertEquals("Serif/20", serif.getFamily() + "/" + serif.getSize());
		// An unknown family falls back to the font setupFonts installed.
		assertEquals(name, getFont("No Such Family", 20).getFontName());
	}

	@Test
	public void securityAndMac() {
		// The password keys the cipher: decrypting with another password does not give the
		// plaintext back.
		SecurityUtils s = new SecurityUtils("pw");
		String secret = s.encrypt(1234);
		assertNotEquals("1234", secret);
		assertEquals("1234", s.decrypt(secret));
		assertNotEquals("1234", new SecurityUtils("other").decrypt(secret));
		// Empty input stays empty and null stays null instead of being encrypted.
		assertEquals("", s.encrypt(""));
		assertNull(s.encrypt(null));
		// Each MAC is a run of uppercase hex pairs; the pattern also admits an empty string.
		for (String mac : MACAddress.getMacAddress())
			assertTrue(mac, mac.matches("([0-9A-F]{2})*"));
		String first = MACAddress.getFirstNonEmptyMac();
		// The first non-empty MAC, when there is one, comes from the same list and contains no run
		// of six zero digits.
		assertTrue(first == null || MACAddress.getMacAddress().contains(first) && !first.contains("000000"));
	}

	@Test
	public void desktopEdgeCases() {
		// Too few parts or a non-number give null rather than an exception.
		assertNull(makeColor("1,2"));
		assertNull(makeColor("1,x,3"));
		assertNull(new ImageHelper().readInFromBytes(new byte[] { 1, 2, 3 }));
		// A three-digit code is too short for EAN-13, so no image is made.
		assertNull(new BarcodeImageHelper().makeEan13Barcode("123", 100, 50));
		assertNull(loadAndRegisterFont("/no/font.ttf", 12));
		assertThrows(IconNotFoundException.class, () -> get("/no/such.png"));
		// All rows fit: nothing scrolls.
		JScrollPane pane = new JScrollPane(new JTable(2, 1));
		pane.setSize(100, 500);
		// Two rows fit in a 500-pixel view, so the position stays at the top.
		scrollToTableRow(pane, (JTable) pane.getViewport().getView(), 1);
		assertEquals(0, pane.getViewport().getViewPosition().y);
	}
}
