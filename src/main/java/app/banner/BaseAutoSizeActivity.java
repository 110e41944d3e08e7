/*
 * Base for binding-based fragments that use AutoSize's custom adaptation, scaling layouts against
 * a 360 dp design width. Binding creation is delegated to createBinding. View setup runs initViews
 * and then bindView, which adds status bar padding unless shouldApplyPadding returns false.
 */
package app.banner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.viewbinding.ViewBinding;

import me.jessyan.autosize.internal.CustomAdapt;

import app.ui.BaseBindingFragment;
import app.ui.PaddingUtils;
import app.ui.ThemeProvider;

import kotlin.jvm.internal.Intrinsics;

/**
 * Fragment 基类：统一绑定、边距与屏幕适配。
 */
public abstract class BaseAutoSizeActivity<T extends ViewBinding> extends BaseBindingFragment<T> implements ThemeProvider,
        CustomAdapt {

    /**
     * Return false to skip the status bar padding applied in bindView.
     */
    public boolean shouldApplyPadding() {
        return true;
    }

    /**
     * Whether the screen shows ads; subclasses without ads answer false.
     */
    public boolean isAdEnabled() {
        return true;
    }

    public abstract T createBinding(LayoutInflater inflater, ViewGroup container);

    @Override
    public T inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return createBinding(inflater, container);
    }

    @Override
    public void initViews(T binding, Bundle savedInstanceState) {
        bindView(binding, savedInstanceState);
    }

    /**
     * Subclasses that override this must call super, or the status bar padding is lost.
     */
    @CallSuper
    public void bindView(T binding, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        if (shouldApplyPadding()) {
            PaddingUtils.addStatusBarPadding(binding);
        }
    }

    @Override
    public float getSizeInDp() {
        // With isBaseOnWidth true, 360 is the design width: on a screen 1080 px wide, one layout
        // dp becomes 3 px.
        return 360.0F;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }
}
