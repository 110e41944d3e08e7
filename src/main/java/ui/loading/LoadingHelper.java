/*
 * Singleton that clears the session through SessionManager without blocking the caller. cancel
 * hands the work to a bolts background task, and the static method is that task's body.
 */
package ui.loading;

import android.content.Context;

import bolts.Task;

import kotlin.jvm.internal.Intrinsics;

import app.account.cancel.SessionManager;
import app.display.hdr.device.StringDecryptor;

public final class LoadingHelper {

    public static final LoadingHelper instance;

    static {
        StringDecryptor.decode("");
        instance = new LoadingHelper();
    }

    public final void cancel(Context appContext) {
        Intrinsics.checkNotNullParameter(appContext, StringDecryptor.decode(""));
        // The Context is captured by the lambda, so it is held until the background task finishes.
        Task.callInBackground(() -> clearSessionInBackground(appContext));
    }

    public static final String clearSessionInBackground(Context appContext) {
        Intrinsics.checkNotNullParameter(appContext, StringDecryptor.decode(""));
        SessionManager.instance.clearSession(appContext);
        // The null return is the task's result; callers get no value back.
        return null;
    }
}
