package app.common.camera.support.view.ui.common;

/** A list page's load-more result, as its presenter reports it. */
public interface BaseView {
    /** After a next page: true more to come, false the end, null an error with its message. */
    void onLoadResult(Boolean success, String errorMsg);

    /** The compiled form of the default argument (a null message) that Java callers use. */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static void onLoadResult$default(BaseView view, Boolean success, String errorMsg, int mask, Object marker) {
            view.onLoadResult(success, (mask & 2) != 0 ? null : errorMsg);
        }
    }
}
