package printer;

/** EventBus message of the payment helpers (e.g. "PAHPAT_READY"). */
public class MessagEvent {
    public final int what;
    private final String message;

    public MessagEvent(int what, String message) {
        this.what = what;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
