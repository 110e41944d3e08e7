package app.studio.camera.util;

import android.app.Activity;

import app.ui.util.ToastUtils;

/** The camera studio's short messages. */
public final class ImageLoader2 {
    private ImageLoader2() {
    }

    public static void show(Activity activity, int resId) {
        ToastUtils.showToast(activity, resId);
    }
}
