// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves here: plain
// chart views that draw the given entries, with the members FragmentChartVisitorSales calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Bars from 0 to each entry's y at its x (0.85 units wide), the value above each bar, x labels
 * from the x axis formatter at each granularity step, and the left axis range when enabled.
 */
public class BarChart extends Chart<BarData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();

    public BarChart(Context context) {
        super(context);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = 0, maxY = 0;
        for (IBarDataSet set : data.getDataSets())
            for (BarEntry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        if (minX > maxX)
            minX = maxX = 0;
        if (maxY == minY)
            maxY = minY + 1;
        float fromX = xAxis.getAxisMinimum() != null ? xAxis.getAxisMinimum() : minX - 0.5f;
        float toX = Math.max(maxX + 0.5f, fromX + 1);
        float text = 10 * density;
        float left = axisLeft.isEnabled() ? 5 * text : text;
        // An enabled right axis only reserves a margin here; no labels or grid lines are drawn for
        // it, unlike MPAndroidChart, which draws both.
        float right = getWidth() - (axisRight.isEnabled() ? 5 * text : text);
        float top = 2 * text;
        float bottom = getHeight() - (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? 2 * text : text);
        float unit = (right - left) / (toX - fromX);
        float scale = (bottom - top) / (maxY - minY);
        float zeroY = bottom + minY * scale;

        Paint line = new Paint();
        line.setColor(Color.GRAY);
        canvas.drawLine(left, zeroY, right, zeroY, line);
        Paint axisText = textPaint(Color.BLACK, text, axisLeft.getTypeface());
        axisText.setTextAlign(Paint.Align.RIGHT);
        // Only three left-axis labels are drawn (minimum, middle and maximum), unlike
        // MPAndroidChart, which spaces its own count of rounded labels.
        for (float v : new float[]{minY, (minY + maxY) / 2, maxY}) {
            float y = bottom - (v - minY) * scale;
            if (axisLeft.isEnabled())
                canvas.drawText(format(v), left - text / 2, y, axisText);
            if (axisLeft.isDrawGridLinesEnabled())
                canvas.drawLine(left, y, right, y, line);
        }

        Paint labels = textPaint(Color.BLACK, text, xAxis.getTypeface());
        float labelY = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? bottom + 1.5f * text : bottom - text / 2;
        for (float x = (float) Math.ceil(fromX); x <= toX; x += xAxis.getGranularity()) {
            float px = left + (x - fromX) * unit;
            canvas.drawText(xAxis.getFormattedLabel(x), px, labelY, labels);
            if (xAxis.isDrawGridLinesEnabled())
                canvas.drawLine(px, top, px, bottom, line);
        }

        canvas.save();
        canvas.clipRect(left, 0, right, getHeight());
        Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (IBarDataSet set : data.getDataSets()) {
            Paint values = textPaint(data.getValueTextColor(), data.getValueTextSize(), set.getValueTypeface());
            for (int i = 0; i < set.getEntries().size(); i++) {
                BarEntry e = set.getEntries().get(i);
                float cx = left + (e.getX() - fromX) * unit;
                float y = zeroY - e.getY() * scale;
                bar.setColor(set.getColor(i));
                canvas.drawRect(cx - 0.425f * unit, Math.min(y, zeroY), cx + 0.425f * unit, Math.max(y, zeroY), bar);
                canvas.drawText(format(e.getY()), cx, Math.min(y, zeroY) - text / 3, values);
            }
        }
        canvas.restore();
    }
}
