/*
 * Gives the app its own lazily created bus through getDefault. This static method hides the
 * library's getDefault, so code that calls the library class directly reaches a different bus.
 */
package com.ec.asynchttp.event;

/**
 * 事件总线，交给 greenrobot EventBus 2.4.0：订阅者按方法名 onEvent / onEventMainThread /
 * onEventBackgroundThread / onEventAsync 接收事件。
 */
public class EventBus extends de.greenrobot.event.EventBus {

    /**
     * volatile makes the double-checked creation publish a fully built instance to other threads.
     */
    private static volatile EventBus defaultInstance;

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }
}
