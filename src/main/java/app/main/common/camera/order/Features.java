package app.main.common.camera.order;

import android.os.Build;

/** What the platform the app runs on offers. */
public final class Features {

    /** Whether Activity.isDestroyed() is there (API 17 and up). */
    public static final boolean ENABLED = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;

    private Features() {
    }
}
