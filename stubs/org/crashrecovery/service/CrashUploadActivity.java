/* Stand-in for the crash-recovery SDK's report screen (org.crashrecovery, not served): only what the app starts. */
package org.crashrecovery.service;

import android.app.Activity;
import android.os.Bundle;

/** Shows the crash report for upload; the stand-in closes at once. */
public class CrashUploadActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
