// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves here: plain
// chart views that draw the given entries, with the members FragmentChartVisitorSales calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

/**
 * A chart view: without data it shows the no-data text with the info paint; with data the
 * subclass draws it, and a non-empty description goes in the bottom-right corner.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    public static final int PAINT_INFO = 7;

    protected T data;
    protected final float density;
    private Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String noDataText = "No chart data available.";
    /**
     * A fresh description has empty text here, so nothing is drawn unless text is set, while
     * MPAndroidChart's default description shows a label.
     */
    private Description description = new Description();
    private final Legend legend = new Legend();

    public Chart(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        infoPaint.setColor(Color.rgb(247, 189, 51));
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(12 * density);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public Paint getPaint(int which) {
        // Only the info paint is kept here: any other index gives null and setPaint ignores it,
        // unlike MPAndroidChart, which also serves the description paint.
        return which == PAINT_INFO ? infoPaint : null;
    }

    public void setPaint(Paint paint, int which) {
        if (which == PAINT_INFO)
            infoPaint = paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
            return;
        }
        drawData(canvas);
        String text = description.getText();
        if (text != null && text.length() > 0) {
            Paint p = textPaint(Color.BLACK, 8 * density, null);
            p.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(text, getWidth() - 4 * density, getHeight() - 4 * density, p);
        }
    }

    protected abstract void drawData(Canvas canvas);

    protected static Paint textPaint(int color, float size, Typeface typeface) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setTextSize(size);
        p.setTextAlign(Paint.Align.CENTER);
        if (typeface != null)
            p.setTypeface(typeface);
        return p;
    }

    protected static String format(float value) {
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
