package app.banner;

import android.os.Bundle;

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
     * Return false to skip the bottom padding applied in onBindingCreated.
     */
    public boolean shouldApplyPadding() {
        return true;
    }

    /**
     * Overrides must call super, or the padding step is lost.
     */
    @CallSuper
    @Override
    public void onBindingCreated(T binding, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        if (shouldApplyPadding()) {
            PaddingUtils.applyBottomPadding(binding);
        }
    }

    @Override
    public float getSizeInDp() {
        // Design width in dp. With isBaseOnWidth true, a 1080 px wide screen scales to 1080 / 360
        // = 3 px per dp.
        return 360.0F;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }
}
