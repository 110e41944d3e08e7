package app.collage.share.core;

import android.content.Context;
import android.widget.TextView;

/**
 * Holds the callback the app registers at start-up for the shared module's events and for binding
 * its policy text into a view.
 */
public final class EventTracker {

    public interface Callback2 {
        void onEvent(int event);

        void onBind(Context context, TextView textView);
    }

    public static Context context;
    public static Callback2 callback;

    private EventTracker() {
    }

    public static void register(Context context, Callback2 callback) {
        EventTracker.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        EventTracker.callback = callback;
    }
}
