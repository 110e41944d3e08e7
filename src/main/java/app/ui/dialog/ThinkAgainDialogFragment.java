/*
 * Asks the user to confirm a logout in a full-width dialog anchored at the bottom, with a
 * think-again button and a logout button. Its window setup matches ConfirmDialogFragment: no
 * title, transparent background, bottom-sheet animation, and no closing by back press or outside
 * tap. Each button dismisses the dialog and then forwards the click to its listener. The class can
 * be subclassed, but getLayoutId is final, so the layout is fixed.
 */
package app.ui.dialog;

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

/**
 * 确认是否退出登录的弹窗
 *
 */
public class ThinkAgainDialogFragment extends DialogFragment {
    /**
     * Runs when logout is tapped, while cancelListener runs for think-again. Neither is cleared
     * when the view is destroyed; each stays until it is replaced.
     */
    public View.OnClickListener confirmListener;
    public View.OnClickListener cancelListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Dialog dialog = getDialog();
        if(dialog != null){
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        Dialog dialog2 = getDialog();
        Window window = dialog2 == null ? null : dialog2.getWindow();
        // If there is no window, the fragment gets no view, so onViewCreated does not run and
        // neither button gets a handler.
        if(window == null){
            return null;
        }

        View decorView = window.getDecorView();
        decorView.setPadding(0,0,0,0);
        // Full width, content height, pinned to the bottom; the new values take effect only after
        // setAttributes.
        WindowManager.LayoutParams params = window.getAttributes();
        params.windowAnimations = R.style.Animation_Design_BottomSheetDialog;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(params);

        Dialog dialog3 = getDialog();
        // Since cancel and outside taps are off, only the two buttons close the dialog.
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        View view2 = getView();
        // The think-again button feeds the cancel path and the logout button feeds the confirm
        // path.
        TextView cancel = view2 == null ? null : view2.findViewById(com.filter.camera.lite.R.id.tvThinkAgain);
        if(cancel != null){
            cancel.setOnClickListener(v -> onThinkAgainClicked(this, v));
        }

        View view3 = getView();
        TextView confirm = view3 == null ? null : view3.findViewById(com.filter.camera.lite.R.id.tvLogout);
        if(confirm != null){
            confirm.setOnClickListener(v -> onLogoutClicked(this, v));
        }

    }

    /**
     * Call this before showing. The listeners are plain fields and are not saved in fragment
     * arguments, so a fragment the system recreates has none, and its buttons only dismiss.
     */
    public final void setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    public final void setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    public final int getLayoutId() {
        return com.lanlevel.cameraaccts.R.layout.yf;
    }

    /**
     * newInstance takes no arguments; all setup goes through the setters after the instance is
     * created.
     */
    public static final Companion companion = new Companion(null);

    public static final class Companion{

        public Companion() {}

        /**
         * 创建弹窗对象
         */
        public final ThinkAgainDialogFragment newInstance() {
            return new ThinkAgainDialogFragment();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    /**
     * Dismisses with state loss allowed, then forwards the clicked view to confirmListener if one
     * is set.
     */
    public static final void onLogoutClicked(ThinkAgainDialogFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismissAllowingStateLoss();
        View.OnClickListener listener = this$0.confirmListener;
        if (listener != null) {
            listener.onClick(it);
        }
    }

    /**
     * Same steps as logout, but calls cancelListener.
     */
    public static final void onThinkAgainClicked(ThinkAgainDialogFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismissAllowingStateLoss();
        View.OnClickListener listener = this$0.cancelListener;
        if (listener != null) {
            listener.onClick(it);
        }
    }

}
