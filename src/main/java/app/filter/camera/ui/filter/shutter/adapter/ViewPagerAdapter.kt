package app.filter.camera.ui.filter.shutter.adapter

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import app.cartoon.filter.download.Filter
import app.display.hdr.device.ImageLoader
import app.filter.loader.AdConfig2

/**
 * The filter shutter's pager pages: one preview of each filter of the model. A tap on the current
 * page is a shutter press (onFilterChanged), a tap on another page moves the pager there
 * (onCategoryChanged).
 */
class ViewPagerAdapter(private val model: AdConfig2) : PagerAdapter() {
    private val pages = SparseArray<ImageView>()
    private var categoryChanged: ((Int) -> Unit)? = null
    private var filterChanged: ((Int) -> Unit)? = null

    fun onCategoryChanged(listener: (Int) -> Unit) {
        categoryChanged = listener
    }

    fun onFilterChanged(listener: (Int) -> Unit) {
        filterChanged = listener
    }

    /** The filter at index changed (download progress or state); its page shows it again. */
    fun onFilterSelected(index: Int, filter: Filter, refresh: Boolean) {
        val page = pages[index] ?: return
        if (refresh) {
            bind(page, filter)
        }
    }

    override fun getCount(): Int = model.size()

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = ImageView(container.context)
        page.scaleType = ImageView.ScaleType.CENTER_CROP
        model.get(position)?.let { bind(page, it) }
        page.setOnClickListener {
            if (position == model.currentIndex()) {
                filterChanged?.invoke(position)
            } else {
                categoryChanged?.invoke(position)
            }
        }
        container.addView(page)
        pages.put(position, page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
        pages.remove(position)
    }

    private fun bind(page: ImageView, filter: Filter) {
        page.alpha = if (filter.enabled && filter.progress < 100) 0.5f else 1f
        ImageLoader.load(page, filter.previewUrl)
    }
}
