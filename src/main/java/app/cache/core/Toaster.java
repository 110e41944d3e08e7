package app.cache.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/** Shows the message of a failed request to the user, as a short toast on the main thread. */
public final class Toaster {
    /** What happens with a request's error code and message. */
    public interface ErrorHandler {
        void handle(Context context, int code, String message);
    }

    private static final Toaster INSTANCE = new Toaster();

    private static volatile ErrorHandler handler = (context, code, message) -> INSTANCE.show(context, code, message);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Toaster() {
    }

    public static Toaster getInstance() {
        return INSTANCE;
    }

    public static ErrorHandler getHandler() {
        return handler;
    }

    /** The login service's error listener takes the place of the toast (AppHolder's builder sets it). */
    public static void setHandler(ErrorHandler errorHandler) {
        handler = errorHandler;
    }

    /** An empty message shows nothing. */
    public void show(Context context, int code, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        final Context app = context.getApplicationContext();
        mainHandler.post(() -> Toast.makeText(app, message, Toast.LENGTH_SHORT).show());
    }
}
