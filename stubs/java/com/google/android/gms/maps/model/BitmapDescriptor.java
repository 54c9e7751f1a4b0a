// Stand-in for Google Maps (com.google.android.gms:play-services-maps), which no registry serves
// here: a plain renderer that keeps the markers, polylines and camera it is given.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** A marker image: a bitmap, or a default pin (a dot) of the given hue. */
public class BitmapDescriptor {
    private final Bitmap bitmap;
    private final float hue;

    BitmapDescriptor(Bitmap bitmap, float hue) {
        this.bitmap = bitmap;
        this.hue = hue;
    }

    /** Draws the image with its anchor point (fractions of its size) at x, y. */
    public void draw(Canvas canvas, float x, float y, float anchorU, float anchorV, float alpha, float density) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAlpha((int) (alpha * 255));
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, x - anchorU * bitmap.getWidth(), y - anchorV * bitmap.getHeight(), paint);
            return;
        }
        float size = 16 * density;
        paint.setColor(Color.HSVToColor((int) (alpha * 255), new float[]{hue, 1, 1}));
        canvas.drawCircle(x + (0.5f - anchorU) * size, y + (0.5f - anchorV) * size, size / 2, paint);
    }
}
