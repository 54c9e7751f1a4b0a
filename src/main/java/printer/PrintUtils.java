/*
 * Packs a bitmap into an ESC/POS raster command: an eight-byte header, then one bit per pixel with
 * each row padded to whole bytes.
 */
package printer;

import android.graphics.Bitmap;
import android.graphics.Color;

public class PrintUtils {
    public static final byte[] UNICODE_TEXT = {0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23};

    /** ESC/POS raster image (GS v 0) of the bitmap: a dot for each opaque pixel darker than mid grey. */
    public static byte[] decodeBitmap(Bitmap bitmap) {
        // Width is rounded up to whole bytes, e.g. width 10 gives (10 + 7) / 8 = 2 bytes per row.
        int width = bitmap.getWidth(), height = bitmap.getHeight(), rowBytes = (width + 7) / 8;
        byte[] data = new byte[8 + rowBytes * height];
        // Width in bytes and height follow as little-endian low/high byte pairs.
        byte[] head = {0x1D, 0x76, 0x30, 0, (byte) rowBytes, (byte) (rowBytes >> 8), (byte) height, (byte) (height >> 8)};
        System.arraycopy(head, 0, data, 0, 8);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = bitmap.getPixel(x, y);
                // Luminance weights are scaled by 1000, so 128000 means 128 of 255; bits fill
                // most-significant first, so x = 9 sets 0x40 in the row's second byte.
                if (Color.alpha(pixel) > 127 && Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114 < 128000)
                    data[8 + y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
            }
        }
        return data;
    }
}
