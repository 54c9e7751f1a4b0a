/*
 * Lazily created singleton whose initBus returns greenrobot's default EventBus, so posters and
 * subscribers share one bus.
 */
package product.classess;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {
    private static EventBusUtils instance = null;
    private static EventBus eventBus = null;

    public static EventBusUtils getInstance() {
        if (instance == null)
            instance = new EventBusUtils();
        return instance;
    }

    public EventBus initBus() {
        return EventBus.getDefault();
    }
}
