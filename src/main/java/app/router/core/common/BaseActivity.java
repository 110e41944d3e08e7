package app.router.core.common;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Base of the editor screens: the app's base activity, plus a hook where each screen styles its
 * status bar once its content is set.
 */
public abstract class BaseActivity extends app.ui.base.BaseActivity {

    /**
     * False until onCreate has run through; a screen may clear it before calling super.onCreate.
     */
    public boolean isInitialized;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        isInitialized = true;
    }

    /**
     * Styles the status bar; the default leaves it as the base activity set it.
     */
    public void setupStatusBar() {
    }
}
