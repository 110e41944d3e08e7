package app.display.hdr.device.dispatch;

import android.app.Activity;

import java.util.ArrayList;

import app.share.ui.ShareLauncher;

public class NotificationDispatcher {
    /**
     * Forwards every argument unchanged to ShareLauncher.start and adds no checks.
     */
    public static void dispatch(Activity activity, ArrayList<String> uris, boolean isVideo, String source, int shareFrom) {
        ShareLauncher.start(activity, uris, isVideo, source, shareFrom);
    }
}
