package app.studio.camera.feature.common;

import java.util.concurrent.atomic.AtomicLong;

/** Hands out ids for the pictures the camera studio stores, each new. */
public final class IdGenerator {
    private static final AtomicLong next = new AtomicLong(System.currentTimeMillis());

    private IdGenerator() {
    }

    public static long nextId() {
        return next.incrementAndGet();
    }
}
