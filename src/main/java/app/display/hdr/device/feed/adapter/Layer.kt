/*
 * Adapter for a load-more feed of FeedBean items that picks a view holder by view type and binds
 * each item's payload to it. getItemViewType swaps the base type 1 for the item's own type, and
 * onCreateHolder maps that number to a holder class, making full-span staggered-grid rows for 1792
 * and 1793. onBindHolder casts the payload to what each holder expects. Holder clicks are
 * forwarded to the optional listener, and updateFirst marks the adapter dirty before rebinding the
 * first row.
 */
package app.display.hdr.device.feed.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.base.BaseAdapter
import app.ui.base.LoadMoreAdapter
import app.camera.core.common.util.DisplayUtils
import app.feed.adapter.AdConfig2
import app.feed.adapter.DimenUtils
import app.feed.adapter.Sticker
import app.feed.materialcard.MaterialFeedCardView
import app.promotion.model.FeedBean
import app.common.core.lib.template.detail.model.base.TemplateInfo
import app.template.holder.BaseFragment as NestedItemViewHolder
import app.template.holder.TemplateViewHolder
import app.module.square.material.bean.MaterialBean
import com.lanlevel.cameraaccts.R

class Layer : LoadMoreAdapter<FeedBean>() {

    /**
     * Set only by updateFirst and passed to every Sticker bind; nothing here resets it.
     */
    var dirty = false
    /**
     * Click callbacks from holders use safe calls, so clicks are dropped while this is null.
     */
    var listener: ConstructorMarker? = null

    override fun getItemViewType(position: Int): Int {
        val viewType = super.getItemViewType(position)
        // Regular items (type 1) take their view type from the bound data
        return if (viewType == 1) {
            val data = getData(position)
            // With no data the position keeps type 1 and gets a NestedItemViewHolder; an item
            // typed 1792 instead yields a Sticker, and an unlisted type such as 5 falls to
            // TemplateViewHolder.
            if (data == null) {
                viewType
            } else {
                data.type
            }
        } else {
            viewType
        }
    }

    override fun onBindHolder(holder: BaseAdapter.BaseViewHolder, position: Int) {
        // Positions with no data are not bound.
        val data = getData(position) ?: return
        // The payload class must match the holder: TemplateInfo for TemplateViewHolder,
        // MaterialBean for NestedItemViewHolder; AdConfig2 and DimenUtils holders get no bind call
        // here.
        when (holder) {
            is TemplateViewHolder -> {
                holder.bind(data.data as TemplateInfo)
            }

            is Sticker -> {
                holder.bind(data, dirty)
            }

            is NestedItemViewHolder -> {
                holder.bind(data.data as MaterialBean, position)
            }
        }
    }

    fun updateFirst(text: String) {
        dirty = true
        // If position 0 has no data the title is skipped but the flag and the change notice still
        // happen.
        getData(0)?.title = text
        notifyItemChanged(0)
    }

    override fun onCreateHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseAdapter.BaseViewHolder {
        return when (viewType) {
            1 -> {
                val feedCard = MaterialFeedCardView(parent.context).apply {
                    setFromSource("template_feeds_page")
                    setContainer("home_page")
                    // Position clicks on these cards are ignored.
                    this.positionClickListener = { _: Any? -> }
                }
                NestedItemViewHolder(feedCard)
            }

            1795 -> {
                val view = getLayoutInflater(parent.context)
                    .inflate(R.layout.xa, parent, false)
                AdConfig2(view)
            }

            1794 -> {
                val view = getLayoutInflater(parent.context)
                    .inflate(R.layout.x_, parent, false)
                DimenUtils(view)
            }

            1792 -> {
                val view = getLayoutInflater(parent.context)
                    .inflate(R.layout.a6j, parent, false)
                    .apply {
                        layoutParams = StaggeredGridLayoutManager.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            // Full span makes this row cover every grid column.
                            this.isFullSpan = true
                        }
                    }
                // Callbacks are passed in order: close, tag, item, title.
                Sticker(view, {
                    listener?.onCloseClick()
                }, {
                    listener?.onTagClick(it)
                }, {
                    listener?.onItemClick(it)
                }, {
                    listener?.onTitleClick(it)
                })
            }

            1793 -> {
                val view = getLayoutInflater(parent.context)
                    .inflate(R.layout.xb, parent, false)
                // Full-span row as wide as the screen, children may draw outside its bounds
                view.layoutParams = StaggeredGridLayoutManager.LayoutParams(
                    DisplayUtils.getScreenWidth(parent.context),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    this.isFullSpan = true
                }
                (view as? ViewGroup)?.apply {
                    clipToPadding = false
                    clipChildren = false
                }
                // The inner b5w view is also widened to the screen width.
                view.findViewById<View>(R.id.b5w).layoutParams.width =
                    DisplayUtils.getScreenWidth(parent.context)
                AdConfig2(view)
            }

            else -> {
                val view = getLayoutInflater(parent.context)
                    .inflate(R.layout.a54, parent, false)
                TemplateViewHolder(
                    view,
                    onTagClick = {
                        listener?.onFeedClick(it)
                    }, onPositionClick = {
                        listener?.onPageSelected(it)
                    }
                )
            }
        }
    }
}
