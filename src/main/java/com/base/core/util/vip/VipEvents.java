package com.base.core.util.vip;

import org.greenrobot.eventbus.EventBus;

/**
 * VIP state changes sent to the screens over the event bus.
 */
public final class VipEvents {

    private VipEvents() {
    }

    public static void post(Event<?> event) {
        EventBus.getDefault().post(event);
    }

    public static final class Event<T> {
        private final T data;

        public Event(T data) {
            this.data = data;
        }
    }
}
