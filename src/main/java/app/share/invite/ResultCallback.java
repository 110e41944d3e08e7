package app.share.invite;

import android.content.Context;

/**
 * Told when an invite could not be sent because the chosen app is not installed.
 */
public interface ResultCallback {
    void onResult(Context context, String packageName);
}
