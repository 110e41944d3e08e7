/*
 * The caller sets both listeners before showing. onViewCreated binds the two buttons of
 * dialog_remove_watermark_40, and each one dismisses first, then runs its listener if set.
 */
package app.camera.core.module.save.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.lanlevel.cameraaccts.R;

/**
 * Offers to remove the watermark by watching a rewarded video. Watching runs the watch listener,
 * closing runs the close listener; both close the dialog.
 */
public final class RemoveWatermarkDialog extends DialogFragment {
    /**
     * Either listener may be null; its button then only closes the dialog.
     */
    public Runnable onWatchAdListener;
    public Runnable onCloseListener;

    public void setOnWatchAdListener(Runnable listener) {
        this.onWatchAdListener = listener;
    }

    public void setOnCloseListener(Runnable listener) {
        this.onCloseListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_remove_watermark_40, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.remove_watermark_watch).setOnClickListener(v -> {
            // Allowing state loss lets a tap close the dialog even after the host has saved its
            // state.
            dismissAllowingStateLoss();
            if (onWatchAdListener != null) {
                onWatchAdListener.run();
            }
        });
        // Unlike the featured dialog's close button, this close button also runs a listener, which
        // lets the caller record the cancel.
        view.findViewById(R.id.remove_watermark_close).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (onCloseListener != null) {
                onCloseListener.run();
            }
        });
    }
}
