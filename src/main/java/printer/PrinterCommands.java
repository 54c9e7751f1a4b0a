package printer;

/** ESC/POS command bytes used by the print screens' stream writers. */
public class PrinterCommands {
    public static final byte[] ESC_ALIGN_LEFT = {0x1B, 0x61, 0};
    public static final byte[] ESC_ALIGN_CENTER = {0x1B, 0x61, 1};
    public static final byte[] FEED_LINE = {10};
    public static final byte[] ESC_FONT_COLOR_DEFAULT = {0x1B, 0x72, 0};
    public static final byte[] FS_FONT_ALIGN = {0x1C, 0x21, 1, 0x1B, 0x21, 1};
    public static final byte[] ESC_CANCEL_BOLD = {0x1B, 0x45, 0};
}
