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

    /** The screen is let go by its presenter: it is hidden. */
    default void dismiss() {
        onHidden();
    }

    /** A topic's name and the id of its shown page; a screen without topics ignores it. */
    default void showTopic(String name, String topicId) {
    }

    /** The pages of a topic list; a screen without one ignores them. */
    default void setItems(java.util.List<?> items) {
    }

    /** One page of a topic list changed at position; a screen without one ignores it. */
    default void updateItem(Object item, int position) {
    }
}
