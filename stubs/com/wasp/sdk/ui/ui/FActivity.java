/*
 * Stand-in for the vendor SDK's screen activity (com.wasp.sdk.ui.ui.FActivity), which is not
 * served by any registry. The app only hands its class on as the activity to start; this one
 * shows nothing and closes.
 */
package com.wasp.sdk.ui.ui;

import android.app.Activity;
import android.os.Bundle;

public class FActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
