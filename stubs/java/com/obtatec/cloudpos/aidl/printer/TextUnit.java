// Stand-in for the Obtatec CloudPOS SDK (AIDL services of the Obtatec terminal), called members only.
package com.obtatec.cloudpos.aidl.printer;

import android.graphics.Paint;
import android.graphics.Typeface;

public class TextUnit {
    final String text;
    final int size;
    final Align align;
    int weight = 1;
    private Typeface fontType;
    int lineSpacing;
    private boolean underline;
    private boolean bold;

    public TextUnit(String text, int size, Align align) {
        this.text = text;
        this.size = size;
        this.align = align;
    }

    public void setFontType(Typeface fontType) {
        this.fontType = fontType;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    Paint paint(Typeface templateTypeface) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(size);
        paint.setTypeface(fontType != null ? fontType : templateTypeface);
        paint.setFakeBoldText(bold);
        paint.setUnderlineText(underline);
        return paint;
    }
}
