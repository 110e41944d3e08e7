package app.ui.dialog;

import android.view.View;

import com.lanlevel.cameraaccts.R;

/**
 * Asks before a panel is left; the given action runs only when the user confirms.
 */
public final class DialogHelper {

    public static void showDialog(View anchor, Runnable onConfirm) {
        new ConfirmDialog(anchor.getContext(), anchor.getContext().getString(R.string.a9c), "",
                new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        onConfirm.run();
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show();
    }
}
