package app.feature.core.common;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Base of the editor screens that build their own content view. A screen clears
 * autoSetContentView before onCreate when it sets the content itself; the layout of
 * getLayoutResId is then not set.
 */
public abstract class BaseActivity extends app.ui.base.BaseActivity {

    /**
     * Whether onCreate sets the content from getLayoutResId.
     */
    public boolean autoSetContentView = true;

    private boolean creating;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        creating = true;
        try {
            super.onCreate(savedInstanceState);
        } finally {
            creating = false;
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // The base activity sets the layout of getLayoutResId while it is created.
        if (creating && !autoSetContentView) return;
        super.setContentView(layoutResID);
    }
}
