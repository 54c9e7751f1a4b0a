/*
 * Encodes text into a black-and-white QR bitmap, optionally with a logo over its centre, and
 * decodes a QR code from a bitmap back to text. createQRImage gets a module matrix from ZXing at
 * the requested size, turns each cell into an opaque pixel, and passes the bitmap to addLogo. Both
 * public methods return null instead of throwing when ZXing reports that encoding or decoding
 * failed.
 */
package ir.co.evtevia.public_sdk.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {

    public static Bitmap createQRImage(String content, int widthPix, int heightPix, Bitmap logoBm) {
        Bitmap bitmap = null;
        try {
            // Null or empty content returns null without calling the encoder.
            if (content == null || "".equals(content)) {
                return bitmap;
            }
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H lets roughly 30% of the code be lost and still decode, which leaves room for
            // a logo drawn over the middle.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // 图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            // Pixels are stored row by row at index y * widthPix + x; for example, with width 200,
            // the pixel at (3, 2) is at index 403.
            int[] pixels = new int[widthPix * heightPix];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Set modules become opaque black and clear modules opaque white, so the
                        // image has no transparent areas.
                        pixels[y * widthPix + x] = 0xff000000;
                    } else {
                        pixels[y * widthPix + x] = 0xffffffff;
                    }
                }
            }
            // 生成二维码图片的格式，使用ARGB_8888
            bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            if (logoBm != null) {
                bitmap = addLogo(bitmap, logoBm);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Copies every ARGB pixel into a luminance source, lets HybridBinarizer threshold it to black
     * and white, and decodes with the QR reader; a null bitmap or an unreadable code gives null.
     */
    public static String scanningImage(Bitmap bitmap) {
        Map<DecodeHintType, Object> hints = new HashMap<DecodeHintType, Object>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        String content = null;
        int width;
        int height;
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
            BinaryBitmap bitmaps = new BinaryBitmap(new HybridBinarizer(source));
            QRCodeReader reader = new QRCodeReader();
            try {
                // decode signals "no code", a bad checksum or a bad format by throwing; those
                // cases are caught below and leave content null.
                Result result = reader.decode(bitmaps, hints);
                if (result != null) {
                    content = result.getText();
                }

            } catch (NotFoundException e) {
                e.printStackTrace();
            } catch (ChecksumException e) {
                e.printStackTrace();
            } catch (FormatException e) {
                e.printStackTrace();
            }
        }
        return content;
    }

    /**
     * Returns null for a missing or zero-size QR bitmap and returns the QR bitmap unchanged for a
     * missing or zero-size logo.
     */
    private static Bitmap addLogo(Bitmap qrBitmap, Bitmap logoBitmap) {
        if (qrBitmap == null) return null;
        if (logoBitmap == null) return qrBitmap;
        int qrWidth = qrBitmap.getWidth();
        int qrHeight = qrBitmap.getHeight();
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();
        if (qrWidth == 0 || qrHeight == 0) return null;
        if (logoWidth == 0 || logoHeight == 0) return qrBitmap;
        //Scale
        float scaleFactor = qrWidth * 1.0f / 5 / logoWidth;
        // Drawing goes into a new bitmap, so the passed QR bitmap is left unmodified.
        Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            // Scaling around the centre means the logo's unscaled centred position stays centred;
            // in the example it is placed at 120 and maps to 200 + (120 - 200) * 0.5 = 160,
            // spanning 160 to 240.
            canvas.scale(scaleFactor, scaleFactor, qrWidth / 2, qrHeight / 2);
            canvas.drawBitmap(logoBitmap, (qrWidth - logoWidth) / 2, (qrHeight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();

        } catch (Exception e) {
            e.getStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

}
