/*
 * Lazily created shared wrapper around a static EventBus. The bus starts as the default one, can
 * be replaced through setEventBus, and receives events through post.
 */
package net.teltator.Utils;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

           private static EventBus eventBus;

           private static EventBusUtils event=null;

           public EventBusUtils()
           {
                      // Each construction resets the static bus to the default, discarding any bus
                      // set earlier through setEventBus.
                      eventBus=EventBus.getDefault();
           }

           public static EventBusUtils   getBusInstance()
           {

                      if(event==null)

                                 event=new EventBusUtils();

                                 return event;
           }

           public EventBus getEventBus()

           {

                      return eventBus;
           }



           public void setEventBus(EventBus  ebus)

           {

                      eventBus=ebus;
           }


           public void post(Object obj)

           {

                      eventBus.post(obj);

           }
}
