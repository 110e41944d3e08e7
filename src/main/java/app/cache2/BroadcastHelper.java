package app.cache2;

import android.content.Context;
import android.content.Intent;

/** Tells the app's own receivers of a login event. */
public final class BroadcastHelper {
    private BroadcastHelper() {
    }

    public static void send(Context context, String action) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
    }
}
