// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves here: plain
// chart views that draw the given entries, with the members FragmentChartVisitorSales calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

/**
 * One slice per entry, sized by its share of the total and starting at the top, with the entry
 * label and value inside the slice.
 */
public class PieChart extends Chart<PieData> {
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize;

    public PieChart(Context context) {
        super(context);
        entryLabelTextSize = 13 * density;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = data.getDataSets().get(0);
        float total = 0;
        for (PieEntry e : set.getEntries())
            total += e.getValue();
        if (total <= 0)
            return;
        float radius = Math.min(getWidth(), getHeight()) * 0.45f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        Paint slice = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint labels = textPaint(entryLabelColor, entryLabelTextSize, null);
        Paint values = textPaint(data.getValueTextColor(), data.getValueTextSize(), set.getValueTypeface());
        float start = -90;
        for (int i = 0; i < set.getEntries().size(); i++) {
            PieEntry e = set.getEntries().get(i);
            float sweep = e.getValue() / total * 360;
            slice.setColor(set.getColor(i));
            canvas.drawArc(oval, start, sweep, true, slice);
            double mid = Math.toRadians(start + sweep / 2);
            float lx = cx + (float) Math.cos(mid) * radius * 0.65f;
            float ly = cy + (float) Math.sin(mid) * radius * 0.65f;
            if (e.getLabel() != null)
                canvas.drawText(e.getLabel(), lx, ly, labels);
            canvas.drawText(format(e.getValue()), lx, ly + values.getTextSize(), values);
            start += sweep;
        }
    }
}
