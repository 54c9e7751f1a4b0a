package product.classess;

import org.greenrobot.eventbus.EventBus;

/**
 * Lazily created singleton. initBus always returns EventBus.getDefault(), so every caller shares
 * one bus.
 */
public class EventBusUtils {
    private static EventBusUtils newInstance = null;
    private static EventBus eventBus = null;

    public static EventBusUtils getInstance() {
        if (newInstance == null)
            newInstance = new EventBusUtils();
        return newInstance;
    }

    public EventBus initBus() {
        return EventBus.getDefault();
    }
}
