package app.pager.core.feature.base.store.media.model;

/** Whether an item can be used as it is. */
public enum ItemState {
    NORMAL
}
