package app.ui.loading;

import android.content.Context;

/**
 * Caption text, a context and show, hide, dismiss and cancel notifications.
 */
public interface ViewHost {
    void setMessage(String message);

    Context getContext();

    void onShow();

    void onHide();

    void onDismiss();

    void onCancel();
}
