package app.ads.flag.compat;

import android.os.Handler;

import java.lang.reflect.Field;

/** Puts a callback in front of a handler's own message handling. */
public final class HandlerCallbackInjector {

    public static final HandlerCallbackInjector INSTANCE = new HandlerCallbackInjector();

    private HandlerCallbackInjector() {
    }

    /** True when the callback was set; false when the platform refuses the change. */
    public boolean inject(Handler handler, Handler.Callback callback) {
        try {
            Field field = Handler.class.getDeclaredField("mCallback");
            field.setAccessible(true);
            field.set(handler, callback);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
