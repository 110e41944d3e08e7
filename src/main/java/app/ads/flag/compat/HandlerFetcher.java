package app.ads.flag.compat;

import android.os.Handler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Finds the main thread's ActivityThread handler (the one that runs activity lifecycle messages). */
public final class HandlerFetcher {

    public static final HandlerFetcher INSTANCE = new HandlerFetcher();

    private HandlerFetcher() {
    }

    /** The handler, or null when this platform does not expose it. */
    public Handler getHandler() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Method current = threadClass.getDeclaredMethod("currentActivityThread");
            current.setAccessible(true);
            Object thread = current.invoke(null);
            Field field = threadClass.getDeclaredField("mH");
            field.setAccessible(true);
            Object handler = field.get(thread);
            return handler instanceof Handler ? (Handler) handler : null;
        } catch (Throwable e) {
            return null;
        }
    }
}
