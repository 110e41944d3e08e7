/*
 * newInstance gives a fresh dialog; the caller sets the listener before showing it. Both buttons
 * of dialog_home_hot_40 are wired once the view exists.
 */
package app.camera.core.module.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.lanlevel.cameraaccts.R;

/**
 * The featured effect's dialog: its action button runs the listener (the caller opens the effect)
 * and closes the dialog; the close button only closes it.
 */
public final class HomeHotDialogFragment extends DialogFragment {
    /**
     * May be null; the action button then only closes the dialog.
     */
    public Runnable onActionListener;

    public static HomeHotDialogFragment newInstance() {
        return new HomeHotDialogFragment();
    }

    public void setOnActionListener(Runnable listener) {
        this.onActionListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_home_hot_40, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.home_hot_action).setOnClickListener(v -> {
            // dismissAllowingStateLoss still closes after the state is saved, where dismiss would
            // throw. The dialog closes before the listener runs.
            dismissAllowingStateLoss();
            if (onActionListener != null) {
                onActionListener.run();
            }
        });
        view.findViewById(R.id.home_hot_close).setOnClickListener(v -> dismissAllowingStateLoss());
    }
}
