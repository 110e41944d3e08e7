/*
 * Shows a full-width, bottom-anchored confirm dialog with a cancel button and a confirm button.
 * Each button dismisses the dialog and then forwards the click to a listener the caller supplies.
 * onCreateView styles the dialog window and inflates the layout from getLayoutId, onViewCreated
 * wires the two buttons, and onDestroyView drops both listeners. Callers get an instance through
 * companion.newInstance, set the listeners and then show it. Cancelling also calls DialogState
 * first, and building the view calls AppNotifier when the switch is on.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.lorvaria.mediation.ssp.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.camera.main.ui.DialogState;
import app.ad.flow.nativead.AppNotifier;
import app.account.cancel.SwitchConfigKt;

/**
 * 确认弹窗
 *
 */
public final class ConfirmDialogFragment extends DialogFragment {
    /**
     * Callers assign this field directly; when it is null, confirm only dismisses the dialog.
     */
    public View.OnClickListener confirmListener;
    public View.OnClickListener cancelListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Dialog dialog = getDialog();
        if(dialog != null){
            // The title must be removed before the dialog gets its content, which DialogFragment
            // adds after onCreateView returns.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        Dialog dialog2 = getDialog();
        Window window = dialog2 == null ? null : dialog2.getWindow();
        // With no window there is nothing to style; returning null leaves the fragment without a
        // view, so onViewCreated does not run and neither button is wired.
        if(window == null){
            return null;
        }

        View decorView = window.getDecorView();
        decorView.setPadding(0,0,0,0);
        // The dialog fills the width, wraps its content height, sits at the bottom and uses the
        // bottom-sheet animation; a background colour of 0 is fully transparent, so the layout's
        // own background shows. None of these edits apply until setAttributes writes the params
        // back.
        WindowManager.LayoutParams params = window.getAttributes();
        params.windowAnimations = R.style.Animation_Design_BottomSheetDialog;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(params);

        Dialog dialog3 = getDialog();
        // Back presses and outside taps are turned off, so the two buttons are the only way to
        // close the dialog.
        if(dialog3 != null){
            dialog3.setCancelable(false);
        }

        Dialog dialog4 = getDialog();
        if(dialog4 != null){
            dialog4.setCanceledOnTouchOutside(false);
        }

        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listeners are released together with the view; if the same instance builds its view
        // again, both start as null until they are set again.
        confirmListener = null;
        cancelListener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        View view2 = getView();
        // getView() returns the same view that was passed in; if an id is not found, that button
        // is simply left unwired.
        TextView cancel = view2 == null ? null : view2.findViewById(com.filter.camera.lite.R.id.tvCancel);
        if(cancel != null){
            cancel.setOnClickListener(v -> onCancelClicked(this, v));
        }

        View view3 = getView();
        TextView confirm = view3 == null ? null : view3.findViewById(com.filter.camera.lite.R.id.tvConfirm);
        if(confirm != null){
            confirm.setOnClickListener(v -> onConfirmClicked(this, v));
        }

        // AppNotifier is called only while the switch reports on, with the host activity (null
        // once detached) and code 110.
        if (SwitchConfigKt.isSwitchOn()) {
            Activity activity = getActivity();
            AppNotifier.show(activity, 110);
        }
    }

    public final void setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    public final int getLayoutId() {
        return com.lanlevel.cameraaccts.R.layout.ye;
    }

    public static final Companion companion = new Companion(null);

    public static final class Companion{

        public Companion() {}

        /**
         * 创建弹窗对象
         */
        public final ConfirmDialogFragment newInstance() {
            return new ConfirmDialogFragment();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    /**
     * The dialog is dismissed first, with state loss allowed so that a click arriving after the
     * host saved its state does not throw; the clicked view is then passed to confirmListener.
     */
    public static final void onConfirmClicked(ConfirmDialogFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismissAllowingStateLoss();
        View.OnClickListener listener = this$0.confirmListener;
        if (listener != null) {
            listener.onClick(it);
        }
    }

    public static final void onCancelClicked(ConfirmDialogFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Only the cancel path reports to DialogState, and it does so before dismissing; the rest
        // mirrors onConfirmClicked, using cancelListener.
        DialogState.instance.attemptCount(true);
        this$0.dismissAllowingStateLoss();
        View.OnClickListener listener = this$0.cancelListener;
        if (listener != null) {
            listener.onClick(it);
        }
    }

}
