package app.common.core.base.dialog;

import android.view.View;

import app.ui.dialog.ThinkAgainDialogFragment;

/**
 * The settings page's log-out dialog: the app's log-out bottom sheet (ThinkAgainDialogFragment),
 * confirm being "log out" and cancel "think again".
 */
public class LoaderListener extends ThinkAgainDialogFragment {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        public LoaderListener newInstance() {
            return new LoaderListener();
        }
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }
}
