package app.ui.camera.feature.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

/** Asks whether to leave the cutout editor; the exit answer runs the close listener. */
public final class ExitBottomDialog extends DialogFragment {

    public static final Factory instance = new Factory();

    private View.OnClickListener onCloseListener;

    public void setOnCloseListener(View.OnClickListener listener) {
        this.onCloseListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
            .setMessage("Leave without saving?")
            .setNegativeButton("Cancel", null)
            .setPositiveButton("Exit", (dialog, which) -> {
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
