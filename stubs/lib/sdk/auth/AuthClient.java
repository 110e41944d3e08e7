/*
 * Stand-in for the QQ login SDK (not available here). Authorization runs in the QQ app, which this
 * stand-in cannot reach: check answers whether the QQ app is installed, start reports a failure.
 */
package lib.sdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.HashMap;

public class AuthClient {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static boolean busy;

    public final String appId;
    public final String authority;

    private AuthClient(String appId, String authority) {
        this.appId = appId;
        this.authority = authority;
    }

    public static AuthClient create(String appId, Activity activity, String authority) {
        return TextUtils.isEmpty(appId) ? null : new AuthClient(appId, authority);
    }

    public static void setBusy(boolean value) {
        busy = value;
    }

    /** An answer from the QQ app comes back as an activity result; without the app there is none. */
    public static void handleResult(Intent intent, AuthUiListener listener) {
        if (intent == null || listener == null) {
            return;
        }
        listener.onCancel();
    }

    public boolean check(Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void start(Activity activity, AuthUiListener listener, HashMap<String, Object> options) {
        busy = false;
        listener.onFail(new ErrorInfo(-1, "QQ app not reachable"));
    }
}
