/*
 * Keeps a synchronized record of the objects registered with the default EventBus, so they can be
 * queried or all unregistered at once. Posting goes straight to that bus.
 */
package com.ec.asynchttp.event;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ManagedEventBus {
    public static ManagedEventBus mInstance;
    private final Map<Object, Object> events = new HashMap<Object, Object>();
    private final EventBus eventBus = EventBus.getDefault();

    public synchronized static ManagedEventBus getInstance() {
        if (mInstance == null)
            mInstance = new ManagedEventBus();
        return mInstance;
    }

    public synchronized void register(Object object) {
        // An object that is registered again is first unregistered, so the bus never holds it
        // twice.
        if (events.containsKey(object)) {
            eventBus.unregister(events.get(object));
        }
        events.put(object, object);
        eventBus.register(object);
    }

    public synchronized void unregister(Object object) {
        events.remove(object);
        eventBus.unregister(object);
    }

    public synchronized boolean isRegistered(Object object) {
        return events.containsKey(object);
    }

    /**
     * Returns a copy, so callers can iterate over it while registrations change.
     */
    public synchronized Set<Object> getRegistered() {
        return new HashSet<Object>(events.keySet());
    }

    public synchronized void unregisterAll() {
        // Unregisters each object from the bus before clearing the record, so the two stay in
        // step.
        for (Object object : events.keySet()) {
            eventBus.unregister(object);
        }
        events.clear();
    }

    public void post(Object object) {
        eventBus.post(object);
    }

}
