package app.photo.core.base;

/**
 * The state of a paged list's last load: a page came (more may follow), no more data, or the
 * network failed.
 */
public enum LoadMoreState {
    COMPLETE,
    NO_DATA,
    NET_ERROR
}
