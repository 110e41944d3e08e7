package app.filter.category

import app.cartoon.filter.download.AdConfig2
import app.cartoon.filter.download.FilterKind
import app.filter.ui.category.CategoryListView
import app.mvp.impl.BasePresenter
import app.net.http.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the filter groups off the main thread and hands them to the attached [CategoryListView].
 */
class FilterCategoryLoader : BasePresenter() {

    fun loadCategoryData(useItBase: Boolean) {
        scope.launch {
            // Only ApiException turns into an empty list; any other failure skips the view call.
            try {
                // Runs off the main thread; showCategories then runs back on the launching
                // context.
                val data = withContext(Dispatchers.IO) { FilterKind.INSTANCE.collectGroups(useItBase) }
                val list = ArrayList<AdConfig2>()
                // Keys are dropped; categories keep data's iteration order.
                for ((_, category) in data) list += category
                (getView() as? CategoryListView)?.showCategories(list)
            } catch (e: ApiException) {
                // On failure the view is shown an empty list
                (getView() as? CategoryListView)?.showCategories(emptyList())
            }
        }
    }
}
