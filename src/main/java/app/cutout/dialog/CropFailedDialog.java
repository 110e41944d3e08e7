/*
 * Shows a centered, non-cancelable dialog after a cutout crop fails, offering a guide action, a
 * manual action and a close button, plus a toggle for not showing it again. onCreateView styles
 * the window and inflates the layout, then onViewCreated reads the stored "never_show" flag from
 * the "crop_failed_sp" preferences and wires each view's click to one of the static handlers. The
 * toggle handler only flips the in-memory neverShow field. Each of the other three handlers
 * records an event carrying that flag and then calls dismissWithSave, the only place the flag is
 * written back. Callers use showIn and may set a callback that only the guide button runs.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.filter.camera.common.pref.CommonSharedPrefs;
import com.lanlevel.cameraaccts.R;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import app.display.hdr.device.analytics.EventTracker;

public final class CropFailedDialog extends DialogFragment {
    /**
     * Working copy of the "never show" choice: loaded in onViewCreated, flipped by
     * onNeverShowClick and persisted only by dismissWithSave.
     */
    public boolean neverShow;
    /**
     * Optional action run by onGuideClick before the dialog closes; when null the guide button
     * only logs and dismisses.
     */
    public Function0<Unit> callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog can return null, in which case the layout is still inflated but the window
        // styling and cancel rules are skipped.
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and gravity 17 is Gravity.CENTER,
                // giving a full-width, content-height, centered window with a half-strength dim
                // behind it and a transparent background so only the layout itself shows.
                layoutParams.width = -1;
                layoutParams.height = -2;
                layoutParams.gravity = 17;
                window.setDimAmount(0.5F);
                window.setBackgroundDrawable(new ColorDrawable(0));
            }

            // Back presses and outside touches cannot close it, so the user leaves through one of
            // the three buttons, each of which persists neverShow.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        return inflater.inflate(R.layout.ya, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Defaults to false when nothing has been saved yet.
        this.neverShow = CommonSharedPrefs.loadBoolean("crop_failed_sp", view.getContext(), "never_show", false);
        View root = this.getView();
        // Each lookup tolerates a null root or a missing id by simply not attaching that listener.
        ImageView neverShowView = (ImageView) (root == null ? null : root.findViewById(com.filter.camera.lite.R.id.iv_select_never_show));
        if (neverShowView != null) {
            neverShowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    onNeverShowClick(CropFailedDialog.this, it);
                }
            });
        }

        root = this.getView();
        ImageView closeView = (ImageView) (root == null ? null : root.findViewById(com.filter.camera.lite.R.id.iv_close));
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    onCloseClick(CropFailedDialog.this, it);
                }
            });
        }

        root = this.getView();
        TextView guideView = (TextView) (root == null ? null : root.findViewById(com.filter.camera.lite.R.id.tv_to_indicate));
        if (guideView != null) {
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    onGuideClick(CropFailedDialog.this, it);
                }
            });
        }

        root = this.getView();
        TextView byHandView = (TextView) (root == null ? null : root.findViewById(com.filter.camera.lite.R.id.tv_by_hand));
        if (byHandView != null) {
            byHandView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    onByHandClick(CropFailedDialog.this, it);
                }
            });
        }

        // Records one exposure event each time the dialog's view is created.
        EventTracker.logExposure("cutout_failed_dialog", null, null, null, null, null, null, null, null, null, null, 2046, null);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // super.show commits a fragment transaction, which throws IllegalStateException if the
        // activity has already saved its state; any such exception is dropped, so the caller just
        // gets no dialog.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            // failures to show the dialog are ignored
        }

    }

    public final void showIn(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        this.show(manager, "CropFailedDialog");
    }

    public final void setCallback(Function0<Unit> callback) {
        this.callback = callback;
    }

    public final Function0<Unit> getCallback() {
        return this.callback;
    }

    /**
     * Dismisses with state loss allowed so a click arriving after the activity saved its state
     * does not throw.
     */
    public final void dismissWithSave() {
        CommonSharedPrefs.saveBoolean("crop_failed_sp", this.getContext(), "never_show", this.neverShow);
        this.dismissAllowingStateLoss();
    }

    public static final void onNeverShowClick(CropFailedDialog fragment, View v) {
        // XOR with true flips the flag, e.g. false becomes true; both indicator views then mirror
        // the new value through their selected state.
        boolean toggled = fragment.neverShow ^ true;
        fragment.neverShow = toggled;
        View root = fragment.getView();
        ImageView neverShowView = (ImageView) (root == null ? null : root.findViewById(com.filter.camera.lite.R.id.iv_select_never_show));
        if (neverShowView != null) {
            neverShowView.setSelected(toggled);
        }

        root = fragment.getView();
        TextView indicateView = (TextView) (root == null ? null : root.findViewById(com.filter.camera.lite.R.id.iv_select_never_show_indicate));
        if (indicateView != null) {
            indicateView.setSelected(fragment.neverShow);
        }

    }

    public static final void onCloseClick(CropFailedDialog fragment, View v) {
        // "0" when the user chose not to see the dialog again, "1" otherwise
        String neverShowValue = fragment.neverShow ? "0" : "1";
        EventTracker.logEvent("cutout_failed_dialog", null, "close", null, null, null, neverShowValue, null, null, null, null, null, null, null, null, null, null, 131002, null);
        fragment.dismissWithSave();
    }

    public static final void onGuideClick(CropFailedDialog fragment, View v) {
        // The callback runs before the event is logged and the dialog dismissed, so it executes
        // while the dialog is still showing.
        Function0<Unit> callback = fragment.getCallback();
        if (callback != null) {
            callback.invoke();
        }
        String neverShowValue = fragment.neverShow ? "0" : "1";
        EventTracker.logEvent("cutout_failed_dialog", null, "guide_video", null, null, null, neverShowValue, null, null, null, null, null, null, null, null, null, null, 131002, null);
        fragment.dismissWithSave();
    }

    public static final void onByHandClick(CropFailedDialog fragment, View v) {
        // Same event shape as the other two buttons; only the action string differs.
        String neverShowValue = fragment.neverShow ? "0" : "1";
        EventTracker.logEvent("cutout_failed_dialog", null, "manual", null, null, null, neverShowValue, null, null, null, null, null, null, null, null, null, null, 131002, null);
        fragment.dismissWithSave();
    }
}
