// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves here: plain
// chart views that draw the given entries, with the members FragmentChartVisitorSales calls.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

/** Keeps the legend's typeface; these plain charts draw no legend. */
public class Legend {
    private Typeface typeface;

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
