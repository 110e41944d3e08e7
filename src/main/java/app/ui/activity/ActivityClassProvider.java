/*
 * Returns one fixed Activity subclass, FActivity, as a Class object.
 */
package app.ui.activity;

import android.app.Activity;

import com.wasp.sdk.ui.ui.FActivity;

public class ActivityClassProvider {

    public static Class<? extends Activity> getActivityClass() {
        return FActivity.class;
    }

}
