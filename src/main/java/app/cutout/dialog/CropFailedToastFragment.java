/*
 * Shows a transparent, non-cancelable toast-style overlay after a cutout crop fails and closes it
 * on its own. onCreateView styles the window as a centered full-width dialog with no dim.
 * onViewCreated posts a 3000 ms delayed task on the view, and that task reaches dismissToast
 * through the static dismissFromHandler. Callers show it with showIn, which drops any exception
 * raised while showing.
 */
package app.cutout.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lanlevel.cameraaccts.R;

public final class CropFailedToastFragment extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = -1;
                layoutParams.height = -2;
                layoutParams.gravity = 17;
                // Dim 0 leaves the screen behind undarkened; -1, -2 and 17 give full width,
                // content height and centered placement.
                window.setDimAmount(0.0F);
                window.setBackgroundDrawable(new ColorDrawable(0));
            }

            // Back presses and outside touches cannot close it, so the timer is the way it closes
            // here.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        return inflater.inflate(R.layout.acj, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The three-second delay is counted from view creation, not from the call to showIn.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissFromHandler(CropFailedToastFragment.this);
            }
        }, 3000L);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Exceptions from the fragment transaction, such as showing after the activity saved its
        // state, are swallowed.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            // failures to show the toast are ignored
        }

    }

    public final void showIn(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        this.show(manager, "CropFailedToast");
    }

    public final void dismissToast() {
        // Allowing state loss keeps the delayed dismissal from throwing when it fires after the
        // activity has saved its state.
        this.dismissAllowingStateLoss();
    }

    public static final void dismissFromHandler(CropFailedToastFragment fragment) {
        fragment.dismissToast();
    }
}
