/*
 * Shows a centred, non-cancelable unlock dialog with an unlock button and a close button.
 * onCreateView configures the dialog window and installs a key listener before inflating the
 * layout. onViewCreated then wires the two buttons to static handlers. Unlocking calls
 * unlockListener and then dismisses, while closing or pressing back dismisses and calls
 * cancelListener. Both listeners are public fields that stay null unless a caller assigns them,
 * and each handler checks for null.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bramerel.edit.free.CameraApp;

import org.lorvaria.mediation.ssp.R;

import kotlin.jvm.internal.Intrinsics;

import app.camera.core.common.util.DisplayUtils;

/**
 * 解锁弹框
 */
public final class UnlockDialog extends BaseDialogFragment {
    /**
     * Has a setter. cancelListener has none and is assigned through its field.
     */
    public View.OnClickListener unlockListener = null;

    public CancelListener cancelListener = null;

    @Override
    public int getLayoutId() {
        return com.lanlevel.cameraaccts.R.layout.z6;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Removing the title has to happen before content is attached to the dialog, so it
            // runs first here.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        Dialog dialog1 = getDialog();
        Window window1 = dialog1 == null ? null : dialog1.getWindow();
        // With no window, no view is inflated and null is returned, and onViewCreated is then not
        // called.
        if (window1 == null) {
            return null;
        }
        View decorView = window1.getDecorView();
        // 30 dp of padding left and right on the decor view, combined with the MATCH_PARENT width
        // below, insets the content from each screen edge.
        decorView.setPadding(DisplayUtils.dp(CameraApp.Companion.getAppContext(), 30.0F), 0, DisplayUtils.dp(CameraApp.Companion.getAppContext(), 30.0F), 0);
        WindowManager.LayoutParams attr = window1.getAttributes();
        attr.windowAnimations = R.style.Animation_Design_BottomSheetDialog;
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attr.gravity = Gravity.CENTER;
        // Fully transparent, so only the inflated layout's own background shows.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        window1.setBackgroundDrawable(dw);
        window1.setAttributes(attr);

        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            // With both cancel flags off, back presses and outside taps no longer close the dialog
            // on their own. The key listener below handles back itself.
            dialog2.setCancelable(false);
        }

        Dialog dialog3 = getDialog();
        if (dialog3 != null) {
            dialog3.setCanceledOnTouchOutside(false);
        }

        Dialog dialog4 = getDialog();
        if (dialog4 != null) {
            dialog4.setOnKeyListener((dialogInterface, keyCode, event) -> onBackKey(this, dialogInterface, keyCode, event));
        }

        View view = inflater.inflate(getLayoutId(), container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        super.onViewCreated(view, savedInstanceState);

        View view1 = getView();
        LinearLayout unlock = view1 == null ? null : view1.findViewById(com.filter.camera.lite.R.id.llUnlock);
        unlock.setOnClickListener(view2 -> onUnlockClick(this, view2));

        View view2 = getView();
        ImageView ivClose = view2 == null ? null : view2.findViewById(com.filter.camera.lite.R.id.ivClose);
        ivClose.setOnClickListener(view22 -> onCloseClick(this, view22));
    }

    public final void setUnlockListener(View.OnClickListener unlock) {
        unlockListener = unlock;
    }

    /**
     * Calls the listener first and dismisses afterwards, the reverse of onCloseClick.
     */
    public static final void onUnlockClick(UnlockDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        if (this$0.unlockListener != null) {
            this$0.unlockListener.onClick(view);
        }
        this$0.dismissAllowingStateLoss();
    }

    public interface CancelListener {
        void onCancel();
    }

    // Consumes every key event; the back key cancels and closes the dialog.
    public static final boolean onBackKey(UnlockDialog this$0, DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean handled;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this$0.cancelListener != null) {
                this$0.cancelListener.onCancel();
            }
            this$0.dismissAllowingStateLoss();

        }
        handled = true;
        return handled;
    }

    /**
     * Dismisses first, then sends the same cancel callback as the back key.
     */
    public static final void onCloseClick(UnlockDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismissAllowingStateLoss();
        if (this$0.cancelListener != null) {
            this$0.cancelListener.onCancel();
        }

    }

    /** Shows the unlock dialog over the activity. */
    public static void showUnlock(android.content.Context context) {
        // Any other context shows nothing. The dialog is shown under the tag "unlock" with neither
        // listener set.
        if (context instanceof androidx.fragment.app.FragmentActivity) {
            new UnlockDialog().show(((androidx.fragment.app.FragmentActivity) context).getSupportFragmentManager(),
                    "unlock");
        }
    }
}
