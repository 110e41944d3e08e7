/*
 * Supplies FBShareActivity as the activity class used for sharing.
 */
package app.share.invite.util;

import android.app.Activity;

import org.n.share.sms.ui.FBShareActivity;

public class AppConfig {

    public static Class<? extends Activity> getShareActivity() {
        Class<? extends Activity> activityClass = FBShareActivity.class;
        return activityClass;
    }
}
