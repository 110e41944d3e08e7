package AppHolder.Navigation.DeepLinkRouter;

/**
 * A page's view side; its State names the load states that a page reports to an ExceptionLayout.
 */
public class BaseView {

    public static final class State {

        /** What a page's content is doing: COMPLETE means its data is shown. */
        public enum LoadState {
            LOADING,
            EMPTY,
            EMPTY_NO_TRY,
            ERROR,
            NO_NET,
            COMPLETE
        }
    }
}
