package printercontroll;

/** EventBus message posted when a print screen closes: the print id and the kind of paper (tag). */
public class PrintDoneMessageEvent {
    public final long id;
    public final String tag;

    public PrintDoneMessageEvent(long id, String tag) {
        this.id = id;
        this.tag = tag;
    }
}
