// Stand-in for the PAX terminal SDKs (NeptuneLite com.pax.dal, PAX GL page), called members only.
// Pages are lines of text units, each line split into equal columns, drawn on a white bitmap.
package com.pax.gl.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import standin.Printout;

public class PaxGLPage {
    private static PaxGLPage instance;

    public static synchronized PaxGLPage getInstance(Context context) {
        if (instance == null) instance = new PaxGLPage();
        return instance;
    }

    public IPage createPage() {
        return new Page();
    }

    public Bitmap pageToBitmap(IPage page, int width) {
        List<Page.Line> lines = ((Page) page).lines;
        int height = 0;
        for (Page.Line line : lines) height += line.height();
        Bitmap bitmap = Printout.page(width, height);
        Canvas canvas = new Canvas(bitmap);
        int top = 0;
        for (Page.Line line : lines) {
            float column = (float) width / Math.max(line.units.size(), 1);
            for (int i = 0; i < line.units.size(); i++) {
                Page.Unit unit = line.units.get(i);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setTextSize(unit.size);
                Printout.drawText(canvas, paint, unit.text, i * column, (i + 1) * column, top + unit.size, unit.align.ordinal());
            }
            top += line.height();
        }
        return bitmap;
    }

    private static class Page implements IPage {
        final List<Line> lines = new ArrayList<>();

        @Override
        public ILine addLine() {
            Line line = new Line();
            lines.add(line);
            return line;
        }

        record Unit(String text, int size, EAlign align) {
        }

        static class Line implements ILine {
            final List<Unit> units = new ArrayList<>();

            @Override
            public ILine addUnit(String text, int fontSize, EAlign align) {
                units.add(new Unit(text, fontSize, align));
                return this;
            }

            int height() {
                int height = 0;
                for (Unit unit : units) height = Math.max(height, unit.size * 5 / 4);
                return height;
            }
        }
    }
}
