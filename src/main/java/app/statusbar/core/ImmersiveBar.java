package app.statusbar.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.BarHide;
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

    public static ImmersiveBar with(Activity activity) {
        return new ImmersiveBar(activity);
    }

    public static ImmersiveBar of(Activity activity) {
        return new ImmersiveBar(activity);
    }

    public static ImmersiveBar getInstance(Activity activity) {
        return new ImmersiveBar(activity);
    }

    /** Pads the fragment's title bar by the status bar's height. */
    public static void apply(Fragment fragment, View titleBar) {
        ImmersionBar.setTitleBar(fragment, titleBar);
    }

    /** Sizes a placeholder view to the status bar's height. */
    public static void setupSpace(Activity activity, View space) {
        ViewGroup.LayoutParams params = space.getLayoutParams();
        params.height = ImmersionBar.getStatusBarHeight(activity);
        space.setLayoutParams(params);
    }

    public ImmersiveBar setStatusBarColor(@ColorRes int colorRes) {
        bar.statusBarColor(colorRes);
        return this;
    }

    public ImmersiveBar setNavigationBarColor(@ColorRes int colorRes) {
        bar.navigationBarColor(colorRes);
        return this;
    }

    /** Dark text and icons on the status bar. */
    public ImmersiveBar setStatusBarDarkFont(boolean dark) {
        bar.statusBarDarkFont(dark);
        return this;
    }

    /** A light status bar has dark text and icons. */
    public ImmersiveBar setLightStatusBar(boolean light) {
        bar.statusBarDarkFont(light);
        return this;
    }

    public ImmersiveBar setNavigationBarDarkIcon(boolean dark) {
        bar.navigationBarDarkIcon(dark);
        return this;
    }

    public ImmersiveBar setFitsSystemWindow(boolean fits) {
        bar.fitsSystemWindows(fits);
        return this;
    }

    /** Which bars are hidden. */
    public ImmersiveBar setFlags(BarHide flag) {
        bar.hideBar(flag);
        return this;
    }

    public void apply() {
        bar.init();
    }
}
