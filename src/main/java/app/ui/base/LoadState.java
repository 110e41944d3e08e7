package app.ui.base;

/** State of a list's load-more footer. */
public enum LoadState {
    NONE,
    LOADING,
    NET_ERROR,
    NO_DATA,
    COMPLETE
}
