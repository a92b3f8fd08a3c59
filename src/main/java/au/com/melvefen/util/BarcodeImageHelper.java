/*
 * Renders text as a QR code or as one of three linear barcode formats and returns the result as an
 * image. Each public maker pairs a ZXing writer with its matching format and hands both to
 * makeImage. makeImage encodes the text into a bit matrix and converts that matrix to a
 * BufferedImage. Encoding errors are logged rather than thrown.
 */
package au.com.melvefen.util;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.Code39Writer;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;

import melvefen.MelveFen;

public class BarcodeImageHelper {

    public BufferedImage makeQrCode(String contents, int width, int height) {

        // A new writer is created on every call, so no encoder state is shared between calls.
        return makeImage(new QRCodeWriter(), BarcodeFormat.QR_CODE, contents, width, height);
    }

    public BufferedImage makeCode39Barcode(String contents, int width, int height) {

        return makeImage(new Code39Writer(), BarcodeFormat.CODE_39, contents, width, height);
    }

    public BufferedImage makeCode128Barcode(String contents, int width, int height) {
        return makeImage(new Code128Writer(), BarcodeFormat.CODE_128, contents, width, height);
    }

    public BufferedImage makeEan13Barcode(String contents, int width, int height) {
        return makeImage(new EAN13Writer(), BarcodeFormat.EAN_13, contents, width, height);
    }

    /**
     * Encodes the contents with the given writer and format.
     * 
     * @return BufferedImage image, or null if encoding fails
     */
    public BufferedImage makeImage(Writer encoder, BarcodeFormat barcodeFormat, String contents, int width, int height) {
        BufferedImage image = null;
        try {
            // Width and height are the requested size in pixels. The writer may return a larger
            // matrix when the barcode needs more room.
            BitMatrix matrix = encoder.encode(contents, barcodeFormat, width, height);

            image = MatrixToImageWriter.toBufferedImage(matrix);

        } catch (Exception ex) {
            // Contents that the chosen format cannot hold end up here, and the logged message
            // names the writer that failed.
            MelveFen.LOG.error("Cannot create with " + encoder, ex);
        }
        return image;
    }
}
