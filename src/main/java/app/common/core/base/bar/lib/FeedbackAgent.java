package app.common.core.base.bar.lib;

import android.content.Context;


/**
 * Collects what a feedback page sends along with the user's message: app version and device.
 */
public final class FeedbackAgent {

    public static final FeedbackAgent INSTANCE = new FeedbackAgent();

    public String appVersion = "";
    public String device = "";

    private FeedbackAgent() {
    }

    public void init(Context context) {
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            appVersion = "";
        }
        device = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
    }
}
