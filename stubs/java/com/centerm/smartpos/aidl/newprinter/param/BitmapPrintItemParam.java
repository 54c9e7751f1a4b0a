// Stand-in for the Centerm SmartPOS SDK (AIDL device service of the Centerm terminal), called members only.
package com.centerm.smartpos.aidl.newprinter.param;

public class BitmapPrintItemParam {
    private byte[] bitmap;
    private int width;
    private int height;
    private PrintItemAlign itemAlign;

    public byte[] getBitmap() {
        return bitmap;
    }

    public void setBitmap(byte[] bitmap) {
        this.bitmap = bitmap;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setItemAlign(PrintItemAlign itemAlign) {
        this.itemAlign = itemAlign;
    }
}
