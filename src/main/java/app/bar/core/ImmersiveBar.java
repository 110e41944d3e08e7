package app.bar.core;

import android.app.Activity;

import androidx.annotation.ColorRes;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Builder for an activity's status and navigation bars: the setters collect the settings and
 * init()/apply() put them on the window.
 */
public final class ImmersiveBar {

    private final ImmersionBar bar;

    private ImmersiveBar(Activity activity) {
        this.bar = ImmersionBar.with(activity);
    }

    private ImmersiveBar(ImmersionBar bar) {
        this.bar = bar;
    }

    /** The bars of a fragment's window (a dialog fragment's own dialog window). */
    public static ImmersiveBar from(Fragment fragment) {
        return new ImmersiveBar(ImmersionBar.with(fragment));
    }

    public static ImmersiveBar with(Activity activity) {
        return new ImmersiveBar(activity);
    }

    public static ImmersiveBar of(Activity activity) {
        return new ImmersiveBar(activity);
    }

    public ImmersiveBar statusBarColor(@ColorRes int colorRes) {
        bar.statusBarColor(colorRes);
        return this;
    }

    public ImmersiveBar setStatusBarColor(@ColorRes int colorRes) {
        return statusBarColor(colorRes);
    }

    public ImmersiveBar navigationBarColor(@ColorRes int colorRes) {
        bar.navigationBarColor(colorRes);
        return this;
    }

    public ImmersiveBar setNavigationBarColor(@ColorRes int colorRes) {
        return navigationBarColor(colorRes);
    }

    /** Dark icons on the navigation bar. */
    public ImmersiveBar navigationBarDarkIcon(boolean dark) {
        bar.navigationBarDarkIcon(dark);
        return this;
    }

    public ImmersiveBar setDarkNavigationIcons(boolean dark) {
        return navigationBarDarkIcon(dark);
    }

    /** Dark text and icons on the status bar. */
    public ImmersiveBar setDark(boolean dark) {
        bar.statusBarDarkFont(dark);
        return this;
    }

    /** A translucent bar lets the content draw under the status bar. */
    public ImmersiveBar translucent(boolean translucent) {
        if (translucent) {
            bar.transparentStatusBar();
        }
        return this;
    }

    public ImmersiveBar setFitsSystemWindows(boolean fits) {
        bar.fitsSystemWindows(fits);
        return this;
    }

    public ImmersiveBar setFullscreen(boolean fullscreen) {
        bar.fullScreen(fullscreen);
        return this;
    }

    /** Which bars are hidden. */
    public ImmersiveBar flag(BarHide flag) {
        bar.hideBar(flag);
        return this;
    }

    public ImmersiveBar setFlag(BarHide flag) {
        return flag(flag);
    }

    public ImmersiveBar addFlags(BarHide flag) {
        return flag(flag);
    }

    /** Light mode: dark text and icons on the status bar. */
    public ImmersiveBar setLightMode(boolean light) {
        return statusBarDarkFont(light);
    }

    public ImmersiveBar statusBarDarkFont(boolean dark) {
        bar.statusBarDarkFont(dark);
        return this;
    }

    /** Pads the activity's title bar by the status bar's height. */
    public static void setTitleBar(Activity activity, android.view.View titleBar) {
        ImmersionBar.setTitleBar(activity, titleBar);
    }

    /** Colour of the content padded under the status bar (the title bar's area). */
    public ImmersiveBar setToolbarColor(@ColorRes int colorRes) {
        bar.fitsSystemWindows(true, colorRes);
        return this;
    }

    /** Lets the content draw under a transparent status bar and puts the settings on the window. */
    public void setTranslucent() {
        translucent(true).init();
    }

    public void init() {
        bar.init();
    }

    public void apply() {
        bar.init();
    }
}
