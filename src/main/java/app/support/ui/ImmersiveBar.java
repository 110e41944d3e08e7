package app.support.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;

/** Status bar measurements for views laid out under a transparent status bar. */
public final class ImmersiveBar {

    private ImmersiveBar() {
    }

    public static int getStatusBarHeight(Fragment fragment) {
        return ImmersionBar.getStatusBarHeight(fragment);
    }

    public static int getStatusBarHeight(Context context) {
        return ImmersionBar.getStatusBarHeight(context);
    }
}
