package com.statusbar.camera;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;

/** The tricks pages' status and navigation bar helpers, through ImmersionBar. */
public final class ImmersiveBar {
    private ImmersiveBar() {
    }

    /** Pads the fragment's title views by the status bar's height. */
    public static void applyStatusBar(Fragment fragment, View... views) {
        ImmersionBar.setTitleBar(fragment, views);
    }

    public static int getNavBarHeight(Fragment fragment) {
        return ImmersionBar.getNavigationBarHeight(fragment);
    }
}
