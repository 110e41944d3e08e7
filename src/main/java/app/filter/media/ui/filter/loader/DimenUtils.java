/*
 * Callback contract that receives the affected Filter when one is added, removed or updated.
 */
package app.filter.media.ui.filter.loader;

import app.cartoon.filter.download.Filter;

public interface DimenUtils {
    void onFilterAdded(Filter filter);

    void onFilterRemoved(Filter filter);

    void onFilterUpdated(Filter filter);
}
