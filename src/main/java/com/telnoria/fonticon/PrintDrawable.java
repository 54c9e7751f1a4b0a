/*
 * Draws a font glyph as a Drawable, painting the icon text centred in its bounds with one
 * anti-aliased Paint that holds the typeface, text size and colour. Each setter stores its value
 * and calls invalidateSelf so the host redraws. The colour setters and state changes take the
 * colour for the current state from the ColorStateList and scale its alpha by the drawable's own
 * alpha through modulate. Builder creates the drawable and applies only the values it was given,
 * so unset ones keep the defaults: black, size 0 and the Paint's default typeface.
 */
package com.telnoria.fonticon;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

/**
 * Draws the icon text centred in its bounds with the icon font, in the colour its
 * ColorStateList gives for the current state. Its intrinsic size is the icon size.
 */
public class PrintDrawable extends Drawable implements IPrint {
    /**
     * Resolves text, integer, colour and dimension resources and asset fonts for the setters.
     */
    private final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean inEditMode;
    /**
     * While null, draw returns before painting anything.
     */
    private CharSequence iconText;
    private ColorStateList iconColor = ColorStateList.valueOf(Color.BLACK);
    /**
     * Size in pixels, used both as the text size and as the intrinsic width and height, so a size
     * of 0 gives a 0x0 intrinsic size.
     */
    private int iconSize;
    /**
     * Drawable alpha from 0 to 255, multiplied into each colour's own alpha by modulate.
     */
    private int alpha = 255;

    private PrintDrawable(Context context, boolean inEditMode) {
        this.context = context;
        this.inEditMode = inEditMode;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(iconColor.getDefaultColor());
    }

    @Override
    public void draw(Canvas canvas) {
        if (iconText == null)
            return;
        Rect b = getBounds();
        paint.setTextSize(iconSize);
        // Ascent is negative and descent positive, so subtracting half their sum puts the glyph's
        // vertical middle on the centre of the bounds; ascent -40 and descent 10 place the
        // baseline 15 px below centre.
        float y = b.exactCenterY() - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(iconText, 0, iconText.length(), b.exactCenterX(), y, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return iconSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return iconSize;
    }

    @Override
    public boolean isStateful() {
        return iconColor.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // Returns true only when the modulated colour differs from the paint's, so the framework
        // redraws only for a visible change.
        int color = iconColor.getColorForState(state, iconColor.getDefaultColor());
        if (modulate(color) == paint.getColor())
            return false;
        paint.setColor(modulate(color));
        return true;
    }

    private int modulate(int color) {
        // Keeps the RGB bits and replaces the alpha byte with the colour's alpha times the
        // drawable alpha over 255, using integer division; colour alpha 200 at drawable alpha 128
        // gives 200*128/255 = 100.
        return (color & 0x00FFFFFF) | ((Color.alpha(color) * alpha / 255) << 24);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        // Recomputes the paint colour for the current state, so a new alpha shows without waiting
        // for a state change.
        paint.setColor(modulate(iconColor.getColorForState(getState(), iconColor.getDefaultColor())));
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent for every colour, because the glyph covers only part of its
        // bounds.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setIconTextRes(int iconTextRes) {
        setIconText(context.getText(iconTextRes));
    }

    @Override
    public void setIconCodeRes(int iconCodeRes) {
        setIconCode(context.getResources().getInteger(iconCodeRes));
    }

    @Override
    public void setIconCode(int charCode) {
        // Character.toChars returns two chars for code points above 0xFFFF, so such glyphs become
        // a surrogate-pair string.
        setIconText(new String(Character.toChars(charCode)));
    }

    @Override
    public void setIconText(CharSequence iconText) {
        this.iconText = iconText;
        invalidateSelf();
    }

    @Override
    public CharSequence getIconText() {
        return iconText;
    }

    @Override
    public void setIconColorRes(int colorRes) {
        setIconColor(ContextCompat.getColorStateList(context, colorRes));
    }

    @Override
    public void setIconColor(int color) {
        setIconColor(ColorStateList.valueOf(color));
    }

    @Override
    public void setIconColor(ColorStateList colorStateList) {
        iconColor = colorStateList;
        // The paint changes at once for the current state, and isStateful follows the new list
        // from then on.
        paint.setColor(modulate(colorStateList.getColorForState(getState(), colorStateList.getDefaultColor())));
        invalidateSelf();
    }

    @Override
    public ColorStateList getIconColor() {
        return iconColor;
    }

    @Override
    public void setIconSizeRes(int sizeRes) {
        // getDimensionPixelSize rounds the resource value to whole pixels.
        iconSize = context.getResources().getDimensionPixelSize(sizeRes);
        invalidateSelf();
    }

    @Override
    public void setIconSizeDp(float size) {
        setIconSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    @Override
    public void setIconSize(int unit, float size) {
        // applyDimension converts through the display metrics and the cast truncates; 24 dp at
        // density 1.5 gives 36 px.
        iconSize = (int) TypedValue.applyDimension(unit, size, context.getResources().getDisplayMetrics());
        invalidateSelf();
    }

    @Override
    public int getIconSize() {
        return iconSize;
    }

    /**
     * The layout editor has no asset fonts, so there the glyph keeps the default typeface.
     */
    @Override
    public void setIconFont(String assetFontName) {
        if (!inEditMode)
            setIconFont(TypefaceManager.load(context.getAssets(), assetFontName));
    }

    @Override
    public void setIconFont(Typeface typeface) {
        paint.setTypeface(typeface);
        invalidateSelf();
    }

    @Override
    public Typeface getIconFont() {
        return paint.getTypeface();
    }

    public static class Builder {
        private final Context context;
        private CharSequence iconText;
        private Typeface iconFont;
        private ColorStateList iconColor;
        /**
         * -1 marks that iconSize was never called; build applies a size only for a unit of 0 or
         * more, and TypedValue's units start at 0.
         */
        private int sizeUnit = -1;
        private float size;
        private boolean inEditMode;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder iconText(CharSequence iconText) {
            this.iconText = iconText;
            return this;
        }

        public Builder iconCode(int iconCode) {
            // Performs the same char-code-to-string conversion as setIconCode.
            this.iconText = new String(Character.toChars(iconCode));
            return this;
        }

        public Builder iconFont(Typeface iconFont) {
            this.iconFont = iconFont;
            return this;
        }

        public Builder iconColor(ColorStateList iconColor) {
            this.iconColor = iconColor;
            return this;
        }

        public Builder iconSize(int unit, float size) {
            this.sizeUnit = unit;
            this.size = size;
            return this;
        }

        public Builder inEditMode(boolean inEditMode) {
            this.inEditMode = inEditMode;
            return this;
        }

        public PrintDrawable build() {
            PrintDrawable drawable = new PrintDrawable(context, inEditMode);
            // The text is set even when it is null, so such a drawable draws nothing.
            drawable.setIconText(iconText);
            // Font, colour and size are applied only when given, so otherwise the constructor's
            // defaults stand.
            if (iconFont != null)
                drawable.setIconFont(iconFont);
            if (iconColor != null)
                drawable.setIconColor(iconColor);
            if (sizeUnit >= 0)
                drawable.setIconSize(sizeUnit, size);
            return drawable;
        }
    }
}
