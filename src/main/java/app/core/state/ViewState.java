package app.core.state;

/** The state a reader page is in, as its presenter reports it. */
public enum ViewState {
    LOADING,
    CONTENT,
    EMPTY,
    ERROR
}
