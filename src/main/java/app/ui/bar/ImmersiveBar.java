package app.ui.bar;

import android.app.Activity;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

/**
 * The status and navigation bars of a page: the setters collect the settings, apply() (or
 * release()) puts them on the window.
 */
public final class ImmersiveBar {

    private final ImmersionBar bar;
    private final Activity activity;

    private ImmersiveBar(ImmersionBar bar, Activity activity) {
        this.bar = bar;
        this.activity = activity;
    }

    public static ImmersiveBar get(Activity activity) {
        return new ImmersiveBar(ImmersionBar.with(activity), activity);
    }

    public static ImmersiveBar of(Fragment fragment) {
        return new ImmersiveBar(ImmersionBar.with(fragment), fragment.requireActivity());
    }

    public static ImmersiveBar from(Fragment fragment) {
        return of(fragment);
    }

    /** Dark status bar icons and text. */
    public ImmersiveBar setStatusDark(boolean dark) {
        bar.statusBarDarkFont(dark);
        return this;
    }

    public ImmersiveBar setLightStatusBar(boolean light) {
        return setStatusDark(light);
    }

    public ImmersiveBar setDarkFont(boolean dark) {
        return setStatusDark(dark);
    }

    /** Dark navigation bar icons. */
    public ImmersiveBar setNavDark(boolean dark) {
        bar.navigationBarDarkIcon(dark);
        return this;
    }

    /** One colour for both bars. */
    public ImmersiveBar setBarColor(@ColorRes int colorRes) {
        bar.statusBarColor(colorRes);
        bar.navigationBarColor(colorRes);
        return this;
    }

    public ImmersiveBar setStatusBarColor(@ColorRes int colorRes) {
        bar.statusBarColor(colorRes);
        return this;
    }

    public ImmersiveBar setBackground(@ColorRes int colorRes) {
        return setStatusBarColor(colorRes);
    }

    /** Status bar text in the given colour: dark icons for a dark colour, light ones otherwise. */
    public ImmersiveBar setTextColor(@ColorRes int colorRes) {
        int color = ContextCompat.getColor(activity, colorRes);
        return setStatusDark(ColorUtils.calculateLuminance(color) < 0.5);
    }

    public ImmersiveBar setVisible(boolean visible) {
        bar.hideBar(visible ? BarHide.FLAG_SHOW_BAR : BarHide.FLAG_HIDE_STATUS_BAR);
        return this;
    }

    public ImmersiveBar setFullScreen(boolean fullScreen) {
        bar.fullScreen(fullScreen);
        return this;
    }

    public void apply() {
        bar.init();
    }

    public void init() {
        apply();
    }

    public void release() {
        apply();
    }
}
