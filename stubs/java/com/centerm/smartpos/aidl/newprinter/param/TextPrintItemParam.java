// Stand-in for the Centerm SmartPOS SDK (AIDL device service of the Centerm terminal), called members only.
package com.centerm.smartpos.aidl.newprinter.param;

public class TextPrintItemParam {
    private String content;
    private PrintItemAlign itemAlign;
    private int textSize;
    private boolean bold;
    private int lineSpace;
    private boolean underLine;
    private String typefacePath;
    private String letterAndNumberTypefacePath;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setItemAlign(PrintItemAlign itemAlign) {
        this.itemAlign = itemAlign;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setLineSpace(int lineSpace) {
        this.lineSpace = lineSpace;
    }

    public void setUnderLine(boolean underLine) {
        this.underLine = underLine;
    }

    public void setTypefacePath(String typefacePath) {
        this.typefacePath = typefacePath;
    }

    public void setLetterAndNumberTypefacePath(String path) {
        this.letterAndNumberTypefacePath = path;
    }
}
