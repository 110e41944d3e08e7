package app.calrilia.template.editor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Watches the home key for the template editor while the page is in front. */
public class ConstructorMarker {
    public boolean resumed;
    public boolean closed;

    /** Hears the system dialogs closing; the reason "homekey" means the home key was pressed. */
    public static class HomeKeyReceiver extends BroadcastReceiver {
        public boolean homePressed;

        @Override
        public void onReceive(Context context, Intent intent) {
            homePressed = "homekey".equals(intent.getStringExtra("reason"));
        }
    }

    public void onResume(boolean resumed) {
        this.resumed = resumed;
    }

    public void unregister(Context context, HomeKeyReceiver receiver) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    public void close() {
        resumed = false;
        closed = true;
    }
}
