package com.filter.camera.lite.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's events on EventBus's default bus: a screen registers while it lives and is told of
 * each event, which carries a code saying what changed (and data, if any).
 */
public final class EventBusHelper {

    /** A screen told of the app's events, on the main thread. */
    public interface Subscriber {
        void onEventMainThread(BusEvent<?> event);
    }

    public static final class BusEvent<T> {
        public final int code;
        public final T data;

        public BusEvent(int code) {
            this(code, null);
        }

        public BusEvent(int code, T data) {
            this.code = code;
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public T getData() {
            return data;
        }
    }

    private EventBusHelper() {
    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(BusEvent<?> event) {
        EventBus.getDefault().post(event);
    }
}
