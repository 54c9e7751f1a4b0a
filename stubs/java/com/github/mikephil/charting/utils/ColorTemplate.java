// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves here: plain
// chart views that draw the given entries, with the members FragmentChartVisitorSales calls.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/** Ready palettes for data sets. */
public class ColorTemplate {
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(255, 204, 153), Color.rgb(255, 255, 153), Color.rgb(204, 255, 153),
            Color.rgb(153, 221, 255), Color.rgb(255, 170, 190)};
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(230, 60, 90), Color.rgb(250, 150, 30), Color.rgb(245, 215, 40),
            Color.rgb(90, 190, 90), Color.rgb(60, 140, 220)};
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(200, 40, 40), Color.rgb(240, 110, 0), Color.rgb(250, 200, 0),
            Color.rgb(20, 150, 80), Color.rgb(30, 90, 180)};
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(200, 235, 235), Color.rgb(160, 210, 215), Color.rgb(120, 180, 190),
            Color.rgb(80, 140, 160), Color.rgb(40, 100, 120)};
    public static final int[] PASTEL_COLORS = {
            Color.rgb(180, 160, 220), Color.rgb(240, 180, 200), Color.rgb(170, 220, 200),
            Color.rgb(250, 220, 170), Color.rgb(180, 210, 240)};

    /** Android's holo light blue. */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
