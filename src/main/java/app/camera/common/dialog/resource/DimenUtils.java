package app.camera.common.dialog.resource;

import app.channel.AppInfo;

/**
 * The app's texts by resource id, for views that have no context of their own at hand.
 */
public final class DimenUtils {

    private DimenUtils() {
    }

    public static CharSequence getText(int resId) {
        return AppInfo.getContext().getText(resId);
    }
}
