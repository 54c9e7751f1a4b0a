// Stand-in for the Obtatec CloudPOS SDK (AIDL services of the Obtatec terminal), called members only.
// Lays rows of TextUnit columns (sized by their weights) out on a 384-dot paper bitmap; the rows added
// since the last getPrintBitmap() are drawn and then dropped.
package com.obtatec.cloudpos.aidl.printer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

import standin.Printout;

public class PrintTemplate {
    private static final int WIDTH = 384;
    private static PrintTemplate instance;
    private final List<TextUnit[]> rows = new ArrayList<>();
    private Typeface typeface;

    public static synchronized PrintTemplate getInstance() {
        if (instance == null) instance = new PrintTemplate();
        return instance;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void add(TextUnit unit) {
        rows.add(new TextUnit[]{unit});
    }

    public void add(int weight1, TextUnit unit1, int weight2, TextUnit unit2) {
        unit1.weight = weight1;
        unit2.weight = weight2;
        rows.add(new TextUnit[]{unit1, unit2});
    }

    public void add(int weight1, TextUnit unit1, int weight2, TextUnit unit2, int weight3, TextUnit unit3) {
        unit1.weight = weight1;
        unit2.weight = weight2;
        unit3.weight = weight3;
        rows.add(new TextUnit[]{unit1, unit2, unit3});
    }

    public Bitmap getPrintBitmap() {
        int height = 0;
        for (TextUnit[] row : rows) height += rowHeight(row);
        Bitmap bitmap = Printout.page(WIDTH, height);
        Canvas canvas = new Canvas(bitmap);
        int top = 0;
        for (TextUnit[] row : rows) {
            float weights = 0, left = 0;
            for (TextUnit unit : row) weights += unit.weight;
            for (TextUnit unit : row) {
                float right = left + WIDTH * unit.weight / weights;
                Printout.drawText(canvas, unit.paint(typeface), unit.text, left, right, top + unit.size, unit.align.ordinal());
                left = right;
            }
            top += rowHeight(row);
        }
        rows.clear();
        return bitmap;
    }

    private static int rowHeight(TextUnit[] row) {
        int height = 0;
        for (TextUnit unit : row) height = Math.max(height, unit.size + unit.lineSpacing);
        return height;
    }
}
