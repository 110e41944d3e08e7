package com.lib.core.common.ui.feed.view;

/** A feed list's footer and refresh states, as its presenter reports them. */
public interface RecyclerViewInit {
    /** After a next page: true more to load, false the end, null an error with its message. */
    void showError(Boolean hasMore, String error);

    /** After a reload: null with no message done, false nothing loaded, a message an error. */
    void setLoading(Boolean success, String error);

    /** The compiled form of the default arguments (both null) that Java callers use. */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static void showError$default(RecyclerViewInit view, Boolean hasMore, String error, int mask, Object marker) {
            view.showError((mask & 1) != 0 ? null : hasMore, (mask & 2) != 0 ? null : error);
        }

        public static void setLoading$default(RecyclerViewInit view, Boolean success, String error, int mask, Object marker) {
            view.setLoading((mask & 1) != 0 ? null : success, (mask & 2) != 0 ? null : error);
        }
    }
}
