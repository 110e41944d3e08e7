package app.filter.ui.category;

import java.util.List;

import app.cartoon.filter.download.AdConfig2;
import app.ui.loading.ViewHost;

/**
 * The screen the filter category loader hands the loaded groups to.
 */
public interface CategoryListView extends ViewHost {
    void showCategories(List<AdConfig2> data);
}
