package app.statusbar.immersive;

import android.app.Activity;

import androidx.annotation.ColorRes;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Builder for an activity's status and navigation bars: the setters collect the settings and
 * apply() puts them on the window.
 */
public final class ImmersiveBar {

    private final ImmersionBar bar;

    private ImmersiveBar(Activity activity) {
        this.bar = ImmersionBar.with(activity);
    }

    public static ImmersiveBar from(Activity activity) {
        return new ImmersiveBar(activity);
    }

    /** The window draws under the status bar. */
    public static boolean isImmersive(Activity activity) {
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        return (flags & android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
    }

    public static int getStatusBarHeight(Activity activity) {
        return ImmersionBar.getStatusBarHeight(activity);
    }

    public ImmersiveBar setStatusBarColor(@ColorRes int colorRes) {
        bar.statusBarColor(colorRes);
        return this;
    }

    public ImmersiveBar setNavBarColor(@ColorRes int colorRes) {
        bar.navigationBarColor(colorRes);
        return this;
    }

    /** Light bar: dark icons and text on the status bar. */
    public ImmersiveBar setLightStatusBar(boolean light) {
        bar.statusBarDarkFont(light);
        return this;
    }

    /** Light bar: dark icons on the navigation bar. */
    public ImmersiveBar setLightNavBar(boolean light) {
        bar.navigationBarDarkIcon(light);
        return this;
    }

    public void apply() {
        bar.init();
    }
}
