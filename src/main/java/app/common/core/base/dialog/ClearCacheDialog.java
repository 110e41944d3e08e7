/*
 * Shows a full-width dialog pinned to the screen bottom, with the window styled in onCreateView
 * before the layout is inflated. The two buttons are wired in onViewCreated. Confirm dismisses and
 * then calls the listener with true; cancel only dismisses, so the listener hears nothing.
 */
package app.common.core.base.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.lanlevel.cameraaccts.R;

/** Bottom sheet asking to clear the app's cache; "Clear cache" tells the listener and closes. */
public class ClearCacheDialog extends DialogFragment {

    public interface OnClearListener {
        void onClear(boolean cleanCache);
    }

    /**
     * This may stay null, in which case confirm only closes the dialog.
     */
    public OnClearListener clearListener;

    public void setOnClearListener(OnClearListener listener) {
        clearListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Must come before the content is set, as Android requires for window features.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent background lets the layout draw its own shape instead of the
                // default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(0));
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.BOTTOM;
                window.setAttributes(params);
            }
        }
        return inflater.inflate(R.layout.settings_clear_cache_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.settings_clear_cache_confirm).setOnClickListener(v -> {
            // Dismissing this way still works after the host has saved its state, where dismiss
            // would throw.
            dismissAllowingStateLoss();
            if (clearListener != null) {
                clearListener.onClear(true);
            }
        });
        view.findViewById(R.id.settings_clear_cache_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
    }
}
