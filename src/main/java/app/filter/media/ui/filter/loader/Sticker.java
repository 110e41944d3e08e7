/*
 * Listener contract for a filter picker: loading start and end, dismissal, clicks, and selection
 * changes with position, selected and notify flags.
 */
package app.filter.media.ui.filter.loader;

import app.cartoon.filter.download.Filter;

public interface Sticker {
    void onDismiss();

    void onFilterChanged(Filter filter, int position, boolean selected, boolean notify);

    void onFilterClick(Filter filter);

    void onLoadEnd();

    void onLoadStart();
}
