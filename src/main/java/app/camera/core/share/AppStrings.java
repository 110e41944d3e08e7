package app.camera.core.share;

import com.lanlevel.cameraaccts.R;

/** String ids used by MediaFiles. */
public class AppStrings {
    public static final int app_name = R.string.app_name;
}
