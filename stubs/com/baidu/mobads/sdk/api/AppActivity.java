/* Stand-in for the Baidu ad SDK (com.baidu.mobads, not served): only what the app's adapters call. */
package com.baidu.mobads.sdk.api;

import android.app.Activity;

/** The SDK's landing-page activity. */
public class AppActivity extends Activity {
    public static boolean canLpShowWhenLocked(boolean can) {
        return can;
    }
}
