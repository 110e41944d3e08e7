/*
 * A loading host that is told when refresh and load-more finish, each with an optional success
 * flag and error message, and AppConfig supplies null defaults for both arguments.
 */
package app.banner.page.adapter.holder;

import app.ui.loading.ViewHost;

public interface Layer extends ViewHost {

    // Helpers that fill in the default (null) arguments.
    public final class AppConfig {
        /**
         * Rejects any non-null trailing object; otherwise it clears the arguments selected by the
         * mask and forwards the call.
         */
        public static void onLoadMoreCompleteDefault(Layer layer, Boolean bool, String errorMsg, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onLoadMoreComplete");
            }
            // Bit 1 clears the flag and bit 2 clears the message, so i = 3 calls
            // onLoadMoreComplete(null, null), whatever was passed.
            if ((i & 1) != 0) {
                bool = null;
            }
            if ((i & 2) != 0) {
                errorMsg = null;
            }
            layer.onLoadMoreComplete(bool, errorMsg);
        }

        public static void onRefreshCompleteDefault(Layer layer, Boolean bool, String errorMsg, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onRefreshComplete");
            }
            if ((i & 1) != 0) {
                bool = null;
            }
            if ((i & 2) != 0) {
                errorMsg = null;
            }
            layer.onRefreshComplete(bool, errorMsg);
        }
    }

    /**
     * Called when loading more data is completed.
     */
    void onLoadMoreComplete(Boolean isSuccess, String errorMsg);

    /**
     * Called when refreshing is completed.
     */
    void onRefreshComplete(Boolean isSuccess, String errorMsg);

}
