package app.router.core.common;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Base of the editor screens: the app's base activity, plus a hook where each screen styles its
 * status bar once its content is set.
 */
public abstract class BaseActivity extends app.ui.base.BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
    }

    /**
     * Styles the status bar; the default leaves it as the base activity set it.
     */
    public void setupStatusBar() {
    }
}
