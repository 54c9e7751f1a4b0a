/*
 * Builds the PrintDrawable for a PrintView by copying its styled XML attributes into a
 * PrintDrawable.Builder and returning the built drawable.
 */
package com.telnoria.fonticon;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

class PrintViewUtils {
    private PrintViewUtils(){
        //cannot be instantiated
    }
    static PrintDrawable initIcon(final Context context, final AttributeSet attrs, final boolean isInEditMode){

        PrintDrawable.Builder builder = new PrintDrawable.Builder(context);
        // Null attributes, as in programmatic construction, skip this whole block, including the
        // size and edit-mode calls, so the builder's defaults stay in place.
        if (attrs!=null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PrintView);

            if (typedArray.hasValue(R.styleable.PrintView_iconText))
                builder.iconText(typedArray.getString(R.styleable.PrintView_iconText));

            if (typedArray.hasValue(R.styleable.PrintView_iconCode))
                builder.iconCode(typedArray.getInteger(R.styleable.PrintView_iconCode,0));

            // Fonts go through the shared typeface cache and are skipped entirely in edit mode.
            if (!isInEditMode && typedArray.hasValue(R.styleable.PrintView_iconFont)){
                String fontName = typedArray.getString(R.styleable.PrintView_iconFont);
                builder.iconFont(TypefaceManager.load(context.getAssets(),fontName));
            }

            if (typedArray.hasValue(R.styleable.PrintView_iconColorSet))
                 builder.iconColor(typedArray.getColorStateList(R.styleable.PrintView_iconColorSet));

            // The size is always set, and a missing attribute yields 0. For example, 24dp on a
            // density-2 screen arrives as 48, tagged as pixels because the conversion is already
            // done.
            builder.iconSize(TypedValue.COMPLEX_UNIT_PX,typedArray.getDimensionPixelSize(R.styleable.PrintView_iconSize,0));
            builder.inEditMode(isInEditMode);
            // Recycling returns the pooled TypedArray and must come after the last read.
            typedArray.recycle();
        }
        return builder.build();

    }
}
