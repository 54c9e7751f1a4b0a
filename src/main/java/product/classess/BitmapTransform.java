/*
 * Picasso transformation that scales a bitmap to the configured bounds while keeping its aspect
 * ratio. key() encodes both bounds so Picasso caches each size separately.
 */
package product.classess;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class BitmapTransform implements Transformation {

    private final int maxWidth;
    private final int maxHeight;

    public BitmapTransform(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    public Bitmap transform(Bitmap source) {

        int _targetWidth;
        int _targetHeight;

        // Landscape images take maxWidth; portrait and square ones take maxHeight. With 100x100
        // bounds, a 400x200 source becomes 100x50.
        if (source.getWidth() > source.getHeight()) {
            _targetWidth = this.maxWidth;
            _targetHeight = (int)(this.maxWidth * (((double)source.getHeight())/((double)source.getWidth())));
        } else {
            _targetHeight = this.maxHeight;
            _targetWidth = (int)(this.maxHeight * (((double)source.getWidth())/((double)source.getHeight())));
        }

        Bitmap result = Bitmap.createScaledBitmap(source, _targetWidth, _targetHeight, false);
        // The source is recycled only when a new bitmap was produced, since Picasso expects the
        // input released in that case.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return maxWidth + "x" + maxHeight;
    }
}
