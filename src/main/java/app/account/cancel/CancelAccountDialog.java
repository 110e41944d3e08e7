/*
 * Shows a bottom-anchored dialog that cannot be cancelled, with two choices: think again or log
 * out. Each tap is passed on to a listener that the caller supplies. onCreateView sets up the host
 * window and inflates the layout. onViewCreated then finds the two text views and wires each to a
 * static handler. Each handler dismisses the dialog first and then calls its listener if one is
 * set.
 */
package app.account.cancel;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lanlevel.cameraaccts.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CancelAccountDialog extends DialogFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Runs after dismissal when tvLogout is tapped; if null, the tap only dismisses the dialog.
     */
    public View.OnClickListener logoutListener;
    /**
     * Runs after dismissal when tvThinkAgain is tapped; it has no setter, so callers assign the
     * field directly.
     */
    public View.OnClickListener thinkAgainListener;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Factory method; the returned dialog has both listeners null until the caller sets them.
         */
        public final CancelAccountDialog Monitor() {
            return new CancelAccountDialog();
        }
    }

    public final int getLayoutId() {
        return R.layout.yf;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View thinkAgainRoot = getView();
        // getView() is the view that onCreateView returned; if the layout has no tvThinkAgain,
        // that button is simply left unwired.
        TextView thinkAgainView = (TextView) (thinkAgainRoot == null ? null : thinkAgainRoot.findViewById(R.id.tvThinkAgain));
        if (thinkAgainView != null) {
            thinkAgainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    CancelAccountDialog.onViewCreated$lambda$1(CancelAccountDialog.this, clicked);
                }
            });
        }
        View logoutRoot = getView();
        TextView logoutView = (TextView) (logoutRoot != null ? logoutRoot.findViewById(R.id.tvLogout) : null);
        if (logoutView != null) {
            logoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    CancelAccountDialog.onViewCreated$lambda$3(CancelAccountDialog.this, clicked);
                }
            });
        }
    }

    public static final void onViewCreated$lambda$1(CancelAccountDialog cancelAccountDialog, View view) {
        // Dismissing with state loss allowed means a tap that arrives after the host has saved its
        // state does not throw; the listener then runs with the tapped view.
        cancelAccountDialog.dismissAllowingStateLoss();
        View.OnClickListener onClickListener = cancelAccountDialog.thinkAgainListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    public static final void onViewCreated$lambda$3(CancelAccountDialog cancelAccountDialog, View view) {
        cancelAccountDialog.dismissAllowingStateLoss();
        View.OnClickListener onClickListener = cancelAccountDialog.logoutListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    public final void setOnLogoutListener(View.OnClickListener listener) {
        this.logoutListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, which
        // DialogFragment does only after this method returns.
        Dialog dialog = getDialog();
        if (dialog != null) {
            // No title bar
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        Dialog windowDialog = getDialog();
        Window window = windowDialog == null ? null : windowDialog.getWindow();
        // When there is no window, no view is returned, so onViewCreated never runs and neither
        // button is wired.
        if (window == null) {
            return null;
        }
        // Full-width, wrap-content window anchored to the bottom with a transparent background
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.windowAnimations = R.style.Animation_Design_BottomSheetDialog;
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and gravity 80 is Gravity.BOTTOM.
        layoutParams.width = -1;
        layoutParams.height = -2;
        layoutParams.gravity = 80;
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(layoutParams);
        // Cancelling by back press and by touching outside are both off, so only the two buttons
        // close the dialog.
        Dialog cancelableDialog = getDialog();
        if (cancelableDialog != null) {
            cancelableDialog.setCancelable(false);
        }
        Dialog touchDialog = getDialog();
        if (touchDialog != null) {
            touchDialog.setCanceledOnTouchOutside(false);
        }
        return inflater.inflate(getLayoutId(), container, false);
    }
}
