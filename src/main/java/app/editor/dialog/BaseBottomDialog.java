/*
 * Provides a DialogFragment base for bottom sheets whose buttons delegate to listeners set by the
 * caller through chainable setters that return this. Callers set listeners, title and entry first,
 * then call show, which adds the fragment by transaction. A subclass wires its views to onClick
 * and calls attachKeyListener, so the back key runs the dismiss listener before dismissing.
 * Listener fields are read back through the final getters, and closeOnAction tells subclasses to
 * dismiss after any handled click.
 */
package app.editor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseBottomDialog extends DialogFragment implements View.OnClickListener {
    public View.OnClickListener closeClickListener;
    public boolean closeOnAction;
    public DismissListener dismissListener;
    public View.OnClickListener vipUnlockListener;
    public View.OnClickListener watchVideoListener;
    public String videoDescription;
    public int videoDesRes;
    public int titleRes;

    public interface DismissListener {
        void onDismiss();
    }

    /** Told when the dialog's close button is clicked. */
    public interface AppConfig {
        void onCloseClick();
    }

    // Back key notifies the dismiss listener and closes the dialog
    public static final boolean handleKey(BaseBottomDialog baseBottomDialog, DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(baseBottomDialog, "this$0");
        if (i != 4) {
            return false;
        }
        // The dismiss listener runs before dismiss(), and only if one was set.
        DismissListener dismissListener = baseBottomDialog.getDismissListener();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        baseBottomDialog.dismiss();
        return true;
    }

    @Override
    public void show(FragmentManager fragmentManager, String str) {
        Intrinsics.checkNotNullParameter(fragmentManager, "manager");
        if (isAdded()) {
            return;
        }
        if (!fragmentManager.isDestroyed()) {
            showFragment(fragmentManager, str == null ? "" : str);
        }
    }

    public final boolean isCloseOnAction() {
        return this.closeOnAction;
    }

    public final View.OnClickListener getCloseClickListener() {
        return this.closeClickListener;
    }

    public final View.OnClickListener getVipUnlockListener() {
        return this.vipUnlockListener;
    }

    public final View.OnClickListener getWatchVideoListener() {
        return this.watchVideoListener;
    }

    public final DismissListener getDismissListener() {
        return this.dismissListener;
    }

    public final String getVideoDescription() {
        return this.videoDescription;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }

    public final int getVideoDesRes() {
        return this.videoDesRes;
    }

    /** Where the unlock was entered from. */
    public int entry;

    public BaseBottomDialog setEntry(int entry) {
        this.entry = entry;
        return this;
    }

    public BaseBottomDialog setTitleRes(int i) {
        return this;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
    }

    public BaseBottomDialog setVipUnlockListener(View.OnClickListener onClickListener) {
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        this.vipUnlockListener = onClickListener;
        return this;
    }

    public BaseBottomDialog setWatchVideoListener(View.OnClickListener onClickListener) {
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        this.watchVideoListener = onClickListener;
        return this;
    }

    public BaseBottomDialog setCloseClickListener(View.OnClickListener onClickListener) {
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        this.closeClickListener = onClickListener;
        return this;
    }

    /**
     * Once set, no setter clears it again.
     */
    public BaseBottomDialog enableCloseOnAction() {
        this.closeOnAction = true;
        return this;
    }

    public BaseBottomDialog setDismissListener(DismissListener dismissListener) {
        Intrinsics.checkNotNullParameter(dismissListener, "onClickListener");
        this.dismissListener = dismissListener;
        return this;
    }

    public BaseBottomDialog setDialogCancelable(boolean z) {
        super.setCancelable(z);
        return this;
    }

    /**
     * commitAllowingStateLoss lets the add go through even after the host has saved its state, at
     * the cost that the dialog may not come back when that state is later restored.
     */
    public void showFragment(FragmentManager fragmentManager, String str) {
        Intrinsics.checkNotNullParameter(fragmentManager, "manager");
        Intrinsics.checkNotNullParameter(str, "tag");
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        Intrinsics.checkNotNullExpressionValue(beginTransaction, "manager.beginTransaction()");
        beginTransaction.add(this, str);
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Installs the listener on the dialog that exists at call time. When getDialog() returns null,
     * nothing is installed and the back key falls back to the dialog's default handling.
     */
    public void attachKeyListener(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    return BaseBottomDialog.handleKey(BaseBottomDialog.this, dialogInterface, i, keyEvent);
                }
            });
        }
    }
}
