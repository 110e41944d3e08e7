package app.display.hdr.device.widget.base;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

/**
 * The spinner with a message as a fragment, so a screen finds it again by its tag. Once the timer
 * is started it closes itself when the work it waits for has not closed it within TIME_LIMIT.
 */
public class LoadingDialog extends DialogFragment {
    public static final long TIME_LIMIT = 15000L;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public String message;

    public static LoadingDialog newInstance(String message, boolean cancelable) {
        LoadingDialog dialog = new LoadingDialog();
        dialog.message = message;
        dialog.setCancelable(cancelable);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        app.account.ui.widget.LoadingDialog dialog = new app.account.ui.widget.LoadingDialog(requireContext());
        dialog.setMessage(message);
        return dialog;
    }

    public void setMessage(String message) {
        this.message = message;
        if (getDialog() instanceof app.account.ui.widget.LoadingDialog) {
            ((app.account.ui.widget.LoadingDialog) getDialog()).setMessage(message);
        }
    }

    public void startTimer() {
        handler.postDelayed(() -> {
            if (isAdded()) {
                dismissAllowingStateLoss();
            }
        }, TIME_LIMIT);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
