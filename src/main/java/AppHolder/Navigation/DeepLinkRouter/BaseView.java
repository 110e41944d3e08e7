package AppHolder.Navigation.DeepLinkRouter;

/**
 * The load states a page's data goes through, as the exception overlay observes them.
 */
public final class BaseView {

    private BaseView() {
    }

    public static final class State {

        private State() {
        }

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
