/*
 * A Parcelable value describing one line of text to print: its content, alignment, underline,
 * bold, text size and line spacing. It can be filled through setters or through the nested
 * Builder. writeToParcel, the Parcel constructor and readFromParcel all handle the fields in one
 * fixed order, so an item written on one side can be rebuilt on the other.
 */
package ir.co.evtevia.public_sdk.printer;

import android.os.Parcel;
import android.os.Parcelable;

public class PrintTextItem implements Parcelable {

    private String content;
    private PrintItemAlign itemAlign;
    private boolean underLine;
    private boolean bold;
    /**
     * textSize and lineSpace are stored as given, with no range checks.
     */
    private int textSize;
    private int lineSpace;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public PrintItemAlign getItemAlign() {
        return itemAlign;
    }

    public void setItemAlign(PrintItemAlign itemAlign) {
        this.itemAlign = itemAlign;
    }

    public boolean isUnderLine() {
        return underLine;
    }

    public void setUnderLine(boolean underLine) {
        this.underLine = underLine;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getLineSpace() {
        return lineSpace;
    }

    public void setLineSpace(int lineSpace) {
        this.lineSpace = lineSpace;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        // Alignment is written as its ordinal, or -1 for null, which the readers map back to null;
        // both sides must therefore share the same constant order in PrintItemAlign.
        dest.writeInt(this.itemAlign == null ? -1 : this.itemAlign.ordinal());
        // Each boolean takes one byte, 1 or 0, and the readers treat any non-zero byte as true.
        dest.writeByte(this.underLine ? (byte) 1 : (byte) 0);
        dest.writeByte(this.bold ? (byte) 1 : (byte) 0);
        dest.writeInt(this.textSize);
        dest.writeInt(this.lineSpace);
    }

    /**
     * Refills an existing item and must read fields in exactly the order writeToParcel wrote them,
     * matching the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        this.content = source.readString();
        int tmpItemAlign = source.readInt();
        this.itemAlign = tmpItemAlign == -1 ? null : PrintItemAlign.values()[tmpItemAlign];
        this.underLine = source.readByte() != 0;
        this.bold = source.readByte() != 0;
        this.textSize = source.readInt();
        this.lineSpace = source.readInt();
    }

    public PrintTextItem() {
    }

    /**
     * Used by CREATOR to rebuild an item from a parcel.
     */
    protected PrintTextItem(Parcel in) {
        this.content = in.readString();
        int tmpItemAlign = in.readInt();
        this.itemAlign = tmpItemAlign == -1 ? null : PrintItemAlign.values()[tmpItemAlign];
        this.underLine = in.readByte() != 0;
        this.bold = in.readByte() != 0;
        this.textSize = in.readInt();
        this.lineSpace = in.readInt();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and create typed arrays.
     */
    public static final Parcelable.Creator<PrintTextItem> CREATOR = new Parcelable.Creator<PrintTextItem>() {
        @Override
        public PrintTextItem createFromParcel(Parcel source) {
            return new PrintTextItem(source);
        }

        @Override
        public PrintTextItem[] newArray(int size) {
            return new PrintTextItem[size];
        }
    };

    /**
     * Unset builder fields stay at null, false or 0. build copies the current values into a new
     * item, so later builder calls do not change items that were already built.
     */
    public static final class Builder {
        private String content;
        private PrintItemAlign itemAlign;
        private boolean underLine;
        private boolean bold;
        private int textSize;
        private int lineSpace;

        private Builder() {
        }

        /**
         * Entry point for building, since the builder constructor is private.
         */
        public static Builder aPrintTextItem() {
            return new Builder();
        }

        public Builder withContent(String content) {
            this.content = content;
            return this;
        }

        public Builder withItemAlign(PrintItemAlign itemAlign) {
            this.itemAlign = itemAlign;
            return this;
        }

        public Builder withUnderLine(boolean underLine) {
            this.underLine = underLine;
            return this;
        }

        public Builder withBold(boolean bold) {
            this.bold = bold;
            return this;
        }

        public Builder withTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder withLineSpace(int lineSpace) {
            this.lineSpace = lineSpace;
            return this;
        }

        public PrintTextItem build() {
            PrintTextItem printTextItem = new PrintTextItem();
            printTextItem.setContent(content);
            printTextItem.setItemAlign(itemAlign);
            printTextItem.setUnderLine(underLine);
            printTextItem.setBold(bold);
            printTextItem.setTextSize(textSize);
            printTextItem.setLineSpace(lineSpace);

            return printTextItem;
        }
    }
}
