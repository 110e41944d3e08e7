package app.sdk.page.api.event.callback;

/**
 * Callbacks of the edit pages.
 */
public interface PageCallbacks {

    /** A step that a page runs later, such as after a delay. */
    interface Page {
        void run();
    }
}
