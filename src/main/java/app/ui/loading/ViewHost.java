package app.ui.loading;

import android.content.Context;

/**
 * Caption text, a context and show, hide, loading notifications of a screen that a presenter drives.
 */
public interface ViewHost {
    void showMessage(String message);

    Context getViewContext();

    /** The screen's context; a Fragment answers with its own getContext(). */
    default Context getContext() {
        return getViewContext();
    }

    void showLoading();

    void hideLoading();

    void onShown();

    void onHidden();
}
