/*
 * Pushes a binding root's content below the status bar by adding the status bar height to the
 * root's existing top padding.
 */
package app.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import core.common.ui.view.StatusBarUtils;

public final class PaddingUtils {
    /**
     * 向ViewBinding添加状态栏填充。
     *
     * @param viewBinding 要添加填充的ViewBinding。
     * @param <T>         ViewBinding的类型。
     */
    public static <T extends ViewBinding> void addStatusBarPadding(@NonNull T viewBinding) {
        View viewBindingRoot = viewBinding.getRoot();
        // Adds to the current top padding rather than replacing it, so calling this twice on the
        // same root adds the height twice. The other three sides keep their values.
        viewBindingRoot.setPadding(
                viewBindingRoot.getPaddingLeft(),
                viewBindingRoot.getPaddingTop() + StatusBarUtils.getStatusBarHeight(viewBindingRoot.getContext()),
                viewBindingRoot.getPaddingRight(),
                viewBindingRoot.getPaddingBottom()
        );
    }

}
