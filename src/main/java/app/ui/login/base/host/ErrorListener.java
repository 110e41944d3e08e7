package app.ui.login.base.host;

import android.content.Context;

/** Told of every error code a login request answers with (set through AppHolder's builder). */
public interface ErrorListener {
    void onError(Context context, int code, String message);
}
