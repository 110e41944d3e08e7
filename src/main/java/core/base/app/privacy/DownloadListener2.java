package core.base.app.privacy;

import com.bramerel.edit.free.CameraApp;

import app.ui.dialog.PrivacyPolicy;

/**
 * What the privacy dialog's answers set going: consent starts the initialisation that waited for it.
 */
public final class DownloadListener2 {
    private DownloadListener2() {
    }

    public static void onAgree() {
        CameraApp.getInstance().onPrivacyAgreed();
    }

    public static void onRefuseReset() {
        PrivacyPolicy.accepted = false;
    }

    public static void onDismiss() {
    }
}
