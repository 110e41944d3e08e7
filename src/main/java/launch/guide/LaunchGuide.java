package launch.guide;

import android.app.Activity;
import android.widget.Toast;

import com.lanlevel.cameraaccts.R;

/** Tells the user the home screen could not open before the launch screen closes. */
public final class LaunchGuide {
    private LaunchGuide() {
    }

    public static void showError(Activity activity) {
        Toast.makeText(activity, R.string.start_launch_error, Toast.LENGTH_SHORT).show();
    }
}
