/*
 * Builds a plain alert dialog whose cancel button only dismisses and whose exit button forwards to
 * the listener given through setOnCloseListener; screens get fresh instances through the static
 * factory.
 */
package app.ui.camera.feature.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.lanlevel.cameraaccts.R;

/** Asks whether to leave the cutout editor; the exit answer runs the close listener. */
public final class ExitBottomDialog extends DialogFragment {

    public static final Factory instance = new Factory();

    /**
     * Held only in this field, not in the fragment's arguments; while it is null the exit button
     * just dismisses the dialog.
     */
    private View.OnClickListener onCloseListener;

    public void setOnCloseListener(View.OnClickListener listener) {
        this.onCloseListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
            .setMessage(R.string.cutout_exit_bottom_message_38)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.cutout_exit_bottom_exit_38, (dialog, which) -> {
                // The listener is always called with a null view, so it must not read its
                // argument.
                if (onCloseListener != null) {
                    onCloseListener.onClick(null);
                }
            })
            .create();
    }

    public static final class Factory {
        public ExitBottomDialog create() {
            return new ExitBottomDialog();
        }
    }
}
