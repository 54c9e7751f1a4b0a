/*
 * Declares how a font-glyph icon is configured: the glyph as text, a string or integer resource,
 * or a char code; the colour as one value, a resource or a state list; the size in dp, from a
 * resource or in any TypedValue unit; and the typeface by asset name or as an object.
 */
package com.telnoria.fonticon;

import android.content.res.ColorStateList;
import android.graphics.Typeface;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.StringRes;

/**
 * An icon drawn as a glyph of an icon font: its text or char code, colour, size and typeface.
 */
public interface IPrint {
    void setIconTextRes(@StringRes int iconTextRes);

    void setIconCodeRes(@IntegerRes int iconCodeRes);

    void setIconCode(int charCode);

    void setIconText(CharSequence iconText);

    CharSequence getIconText();

    void setIconColorRes(@ColorRes int colorRes);

    void setIconColor(int color);

    void setIconColor(ColorStateList colorStateList);

    ColorStateList getIconColor();

    void setIconSizeRes(@DimenRes int sizeRes);

    void setIconSizeDp(float size);

    void setIconSize(int unit, float size);

    int getIconSize();

    void setIconFont(String assetFontName);

    void setIconFont(Typeface typeface);

    Typeface getIconFont();
}
