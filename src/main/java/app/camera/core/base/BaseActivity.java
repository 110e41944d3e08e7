package app.camera.core.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Base of the camera screens: the app's base activity, plus a hook where each screen styles its
 * status and navigation bars once its content is set.
 */
public abstract class BaseActivity extends app.ui.base.BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupImmersiveBar();
    }

    /**
     * Styles the system bars; the default leaves them as the base activity set them.
     */
    public void setupImmersiveBar() {
    }
}
