package app.banner;

import android.app.Activity;

/** What the main page's publish button starts, as the app service makes it. */
public interface CameraController {
    void start(Activity activity);
}
