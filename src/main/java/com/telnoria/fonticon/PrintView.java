/*
 * An image view whose content is a PrintDrawable, built from XML attributes or from builder
 * defaults when the view is constructed. Every icon getter and setter forwards to that drawable,
 * so the view keeps no icon state of its own. Each constructor first runs a superclass constructor
 * and then init, which installs the drawable.
 */
package com.telnoria.fonticon;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;

public class PrintView extends AppCompatImageView implements IPrintView {

    //region CONSTRUCTOR

    /**
     * Programmatic constructor
     */
    public PrintView(final Context context) {
        super(context);
        // With no attribute set, initIcon returns a drawable built from the builder's defaults
        // only.
        init(context,null);
    }
    public PrintView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }
    public PrintView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PrintView(final Context context, final AttributeSet attrs, final int defStyleAttr,final int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }
    //endregion

    //region INITIALIZE
    private void init(final Context context, final AttributeSet attrs) {
        // The edit-mode flag is passed so that the icon font is not loaded from assets while the
        // view renders in a layout editor; the other attributes still apply.
        setImageDrawable(PrintViewUtils.initIcon(context,attrs,isInEditMode()));
    }
    //endregion

    //region GET DRAWABLE
    @Override
    public PrintDrawable getIcon() {
        // Casts whatever drawable the view currently holds, so it relies on that still being the
        // PrintDrawable installed by init; after setImageDrawable with another drawable type, this
        // and every delegating method throw ClassCastException.
        return (PrintDrawable)getDrawable();
    }
    //endregion

    //region SET/GET ICON PROPERTIES
    @Override
    public void setIconTextRes(@StringRes int iconTextRes) {
        getIcon().setIconTextRes(iconTextRes);
    }
    @Override
    public void setIconCodeRes(@IntegerRes int iconCodeRes) {
        getIcon().setIconCodeRes(iconCodeRes);
    }

    @Override
    public void setIconCode(int charCode) {
        getIcon().setIconCode(charCode);
    }
    @Override
    public void setIconText(CharSequence iconText) {
        getIcon().setIconText(iconText);
    }
    @Override
    public CharSequence getIconText() {
        return getIcon().getIconText();
    }
    @Override
    public void setIconColorRes(@ColorRes int colorRes) {
        getIcon().setIconColorRes(colorRes);
    }
    @Override
    public void setIconColor(int color) {
        getIcon().setIconColor(color);
    }
    @Override
    public void setIconColor(ColorStateList colorStateList) {
        getIcon().setIconColor(colorStateList);
    }
    @Override
    public final ColorStateList getIconColor() {
        return getIcon().getIconColor();
    }
    @Override
    public void setIconSizeRes(@DimenRes int sizeRes) {
        getIcon().setIconSizeRes(sizeRes);
    }
    @Override
    public void setIconSizeDp(float Dp){
        getIcon().setIconSizeDp(Dp);
        setSelected(isSelected());
    }
    @Override
    public void setIconSize(int type, float size){
        // type is a TypedValue unit constant passed through to the drawable, as initIcon does with
        // COMPLEX_UNIT_PX.
        getIcon().setIconSize(type, size);
        setSelected(isSelected());  
    }
    @Override
    public int getIconSize() {
        // For a view built from XML, the size was given in pixels, and it is 0 if the iconSize
        // attribute was absent.
        return getIcon().getIconSize();
    }
    @Override
    public void setIconFont(String assetFontName) {
        getIcon().setIconFont(assetFontName);
    }
    @Override
    public void setIconFont(Typeface typeface) {
        getIcon().setIconFont(typeface);
    }
    @Override
    public Typeface getIconFont() {
        return getIcon().getIconFont();
    }
    //endregion
}
