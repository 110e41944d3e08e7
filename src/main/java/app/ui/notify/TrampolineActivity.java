package app.ui.notify;

import android.app.Activity;
import android.os.Bundle;

import app.glide.bitmap.NotificationRouter;

/** Opened by a notification's click: routes the notification's extras and finishes. */
public class TrampolineActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationRouter.handleIntent(this);
    }
}
