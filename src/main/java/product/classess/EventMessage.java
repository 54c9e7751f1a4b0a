package product.classess;

/**
 * EventBus message; receivers compare {@link #getMessage()} with the keys in {@link Constants}.
 */
public class EventMessage {
    private final String message;

    public EventMessage(long id, String message, boolean refresh) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
