package app.filter.loader.listener;

import app.cartoon.filter.download.Filter;

/**
 * A filter list by position (the filter loader, AdConfig2), and the receiver of a filter's download
 * state; a list that is no receiver leaves the download callbacks empty.
 */
public interface DimenUtils {
    Filter get(int position);

    int size();

    /** The filter's state changed (refused, waiting or failed); it may be null. */
    default void onFilterUpdated(Filter filter) {
    }

    default void onFilterProgress(Filter filter) {
    }

    /** The filter is downloaded and its config read. */
    default void onFilterReady(Filter filter) {
    }
}
