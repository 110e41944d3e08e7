package app.home.template.cache

import android.content.Context
import app.promotion.model.FeedBean
import app.promotion.model2.AdData
import app.ui.util.ToastUtils

/**
 * The home template feed as last shown: a first load or pull-down replaces it, a next page adds
 * to it. A feed promotion (type 5) that comes with a fresh load is told to the user in a toast.
 */
object TemplateFeedCache {
    val items = ArrayList<FeedBean>()

    fun showToast(context: Context, promotions: List<AdData>) {
        val title = promotions.firstOrNull()?.title ?: return
        if (title.isNotEmpty()) ToastUtils.showToast(context, title)
    }

    fun setItems(list: List<FeedBean>) {
        items.clear()
        items.addAll(list)
    }

    fun appendItems(list: List<FeedBean>) {
        items.addAll(list)
    }
}
