/*
 * Shows a confirmation dialog for clearing the cache, with a row the user can toggle before
 * confirming. onCreateView styles the dialog window and inflates the layout, then onViewCreated
 * sets the title and wires the three click handlers. The caller gets the outcome through the
 * listener passed to setOnConfirmListener. The toggle state lives only in the selected flag of the
 * ivCheck view: the row writes it and the confirm button reads it.
 */
package app.camera.core.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bramerel.edit.free.CameraApp;

import org.lorvaria.mediation.ssp.R;

import kotlin.jvm.internal.Intrinsics;

import ads.consent.bridge.EventTracker;
import app.camera.core.utils.common.DisplayUtils;

public final class ClearCacheDialog extends DialogFragment {
    /**
     * Set through setOnConfirmListener and may stay null, in which case confirming only logs and
     * dismisses.
     */
    public AppConfig confirmListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        Dialog windowDialog = this.getDialog();
        Window window = null;
        if (windowDialog != null) {

            window = windowDialog.getWindow();
        }

        // With no dialog window, for example when the fragment is not shown as a dialog, no view
        // is returned, so onViewCreated is not called and no button gets wired.
        if (window == null) {
            return null;
        } else {
            // Adds 30dp, converted to pixels for the screen density, on the left and right, so the
            // full-width window below still keeps a margin at each side.
            window.getDecorView().setPadding(DisplayUtils.dpToPx(CameraApp.Companion.getAppContext(), 30.0F), 0, DisplayUtils.dpToPx(CameraApp.Companion.getAppContext(), 30.0F), 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.windowAnimations = R.style.Animation_Design_BottomSheetDialog;
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and gravity 17 is CENTER: the window
            // spans the width, fits its content in height and sits in the middle.
            params.width = -1;
            params.height = -2;
            params.gravity = 17;

            // Color 0 is fully transparent, so only the inflated layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setAttributes(params);

            dialog = this.getDialog();
            if ((dialog != null)) {

                // Together with the next step this blocks the back key and outside taps, so the
                // dialog closes only through the confirm or cancel button.
                dialog.setCancelable(false);
            }



            dialog = this.getDialog();
            if (dialog != null) {

                dialog.setCanceledOnTouchOutside(false);
            }


            return inflater.inflate(com.lanlevel.cameraaccts.R.layout.dialog_clear_cache, container, false);

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        TextView tx;

        super.onViewCreated(view, savedInstanceState);
        String msg = getString(com.lanlevel.cameraaccts.R.string.clear_cache_title);
        // The question mark is added in code, so the title shows the string resource followed by
        // "?".
        msg = Intrinsics.stringPlus(msg, "?");
        View view_parm = this.getView();

        tx = view_parm == null ? null : view_parm.findViewById(R.id.tvTitle);
        tx.setText(msg);


        view_parm = this.getView();
        LinearLayout ll = view_parm == null ? null : view_parm.findViewById(R.id.llContainsDownload);


        ll.setOnClickListener((parm) -> {
            View tmp = this.getView();
            ImageView checkView = tmp == null ? null : tmp.findViewById(R.id.ivCheck);

            tmp = this.getView();
            ImageView currentCheck = tmp == null ? null
                    : tmp.findViewById(R.id.ivCheck);
            // Inverts the current state on each tap: the first tap selects the check and the
            // second clears it.
            boolean selected = !currentCheck.isSelected();
            checkView.setSelected(selected);
        });


        view_parm = this.getView();
        tx = view_parm == null ? null :
                view_parm.findViewById(R.id.tvConfirm);
        tx.setOnClickListener((parm) -> {

            View view2 = getView();

            ImageView tmp = view2 == null ? null :
                    view2.findViewById(R.id.ivCheck);
            // The check state is logged as "1" when selected and "0" otherwise.
            EventTracker.track("clear_cache_dialog",
                    "", "ok_btn", tmp.isSelected() ? "1" : "0", null, null, null, null, null, null, null, null, null, null, null, null, null, 131056, null);
            ClearCacheDialog.AppConfig config = this.confirmListener;
            if (config != null) {
                View currentView = this.getView();
                ImageView check = currentView == null ? null :
                        currentView.findViewById(R.id.ivCheck);
                config.onConfirm(check.isSelected());
            }

            // Dismissal comes after the listener call, which reads the check state from the
            // current view.
            this.dismiss();
        });


        view_parm = this.getView();
        tx = view_parm == null ? null : view_parm
                .findViewById(R.id.tvCancel);
        tx.setOnClickListener((parme) -> {
            // Cancel only logs and closes, and the confirm listener is not called on this path.
            EventTracker.track("clear_cache_dialog", "", "cancel", null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131064, null);
            dismiss();
        });

    }

    public final void setOnConfirmListener(ClearCacheDialog.AppConfig onConfirmListener) {
        Intrinsics.checkNotNullParameter(onConfirmListener, "onConfirmListener");
        this.confirmListener = onConfirmListener;
    }

    public interface AppConfig {
        void onConfirm(boolean deleteDownload);
    }

}
