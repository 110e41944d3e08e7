package app.core.sdk.sdk.push.display;

import java.util.concurrent.atomic.AtomicInteger;

/** Request codes of the notifications' intents: each call gives a new one, so no intent replaces another's. */
public final class AppConfig {
    private static final AtomicInteger NEXT = new AtomicInteger();

    private AppConfig() {
    }

    public static int getRequestCode(int base) {
        return base + NEXT.incrementAndGet();
    }
}
