package app.metrics;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.EventListener;

public class EventListenerFactory implements EventListener.Factory {
    public static AtomicInteger counter = new AtomicInteger();
    public boolean enabled;

    public EventListenerFactory() {
        this(false);
    }

    public EventListenerFactory(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public EventListener create(Call call) {
        return new MetricsEventListener(counter.incrementAndGet(), enabled);
    }
}
