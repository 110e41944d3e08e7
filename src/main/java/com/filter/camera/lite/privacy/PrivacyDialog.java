package com.filter.camera.lite.privacy;

import android.app.Activity;
import android.app.AlertDialog;

import com.lanlevel.cameraaccts.R;

/**
 * Asks for consent before a photo goes to the face server. Agree and reject each close the dialog
 * and run their listener; backing out of the dialog runs the close listener.
 */
public class PrivacyDialog {
    private Runnable onAgree;
    private Runnable onReject;
    private Runnable onClose;

    public void setOnAgreeListener(Runnable listener) {
        onAgree = listener;
    }

    public void setOnRejectListener(Runnable listener) {
        onReject = listener;
    }

    public void setOnCloseListener(Runnable listener) {
        onClose = listener;
    }

    public void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.nc_camera_privacy_title)
                .setMessage(R.string.face_privacy_message)
                .setPositiveButton(R.string.face_privacy_agree, (dialog, which) -> run(onAgree))
                .setNegativeButton(R.string.face_privacy_reject, (dialog, which) -> run(onReject))
                .setOnCancelListener(dialog -> run(onClose))
                .show();
    }

    private static void run(Runnable listener) {
        if (listener != null) {
            listener.run();
        }
    }
}
