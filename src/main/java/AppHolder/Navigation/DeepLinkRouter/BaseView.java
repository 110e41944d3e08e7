package AppHolder.Navigation.DeepLinkRouter;

/** A screen that loads its content, and the states of that load that its exception layout shows. */
public interface BaseView {

    interface State {

        /** The load's state: under way, nothing (with or without a retry), failed, offline, or done. */
        enum LoadState {
            LOADING,
            EMPTY,
            EMPTY_NO_TRY,
            ERROR,
            NO_NET,
            COMPLETE
        }
    }
}
