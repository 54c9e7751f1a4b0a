// Stand-in for the Centerm SmartPOS SDK (AIDL device service of the Centerm terminal), called members only.
package com.centerm.smartpos.aidl.newprinter.param;

public class MultipleTextPrintItemParam {
    private final float[] weights;
    private final TextPrintItemParam[] items;

    public MultipleTextPrintItemParam(float[] weights, TextPrintItemParam[] items) {
        this.weights = weights;
        this.items = items;
    }

    public TextPrintItemParam[] getItems() {
        return items;
    }
}
