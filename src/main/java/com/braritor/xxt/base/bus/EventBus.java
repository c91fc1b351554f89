package com.braritor.xxt.base.bus;

/**
 * The app's event bus: one bus over greenrobot's default instance, so events posted here reach
 * subscribers registered directly on {@link org.greenrobot.eventbus.EventBus#getDefault()} too.
 */
public final class EventBus {

    private EventBus() {
    }

    public static org.greenrobot.eventbus.EventBus getInstance() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }

    /** Registers the subscriber once; a second call while registered does nothing. */
    public static void register(Object subscriber) {
        if (!getInstance().isRegistered(subscriber)) {
            getInstance().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (getInstance().isRegistered(subscriber)) {
            getInstance().unregister(subscriber);
        }
    }
}
