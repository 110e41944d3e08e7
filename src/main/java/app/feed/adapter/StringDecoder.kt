/*
 * Shows a load-more list of FeedBean items as a feed with a header, material cards and native ad
 * rows, picking holders by numeric view type. getItemViewType replaces base type 1 with each
 * bean's own type, and onCreateHolder builds a holder for each type. Ad holders get this adapter
 * as their AdPositionListener, so onPositionChanged can drop an ad row and report its id through
 * onDeleteClick. Every method shares allData, which must change in step with its notify calls.
 */
package app.feed.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ad.feed.card.AdEventTracker
import app.ad.feed.card.AdViewHolder
import app.ad.flow.nativead.ad.NativeAdBean
import app.ads.callback.AdPositionListener
import app.promotion.model.FeedBean
import app.puzzle.rating.ad.EventTracker
import app.share.watermark.view.ImageLoader2
import app.ui.base.BaseAdapter
import app.ui.base.LoadMoreAdapter
import app.module.square.material.bean.MaterialBean
import com.lanlevel.cameraaccts.R

class StringDecoder(
    val presenter: EventTracker.BaseViewHolder,//持有presenter
    val onDeleteClick: (id: Int) -> Unit     //广告删除操作
) : LoadMoreAdapter<FeedBean>(), AdPositionListener {

    /**
     * Only base type 1 is replaced by the bean's type; a null bean or null type falls back to 1.
     */
    override fun getItemViewType(i: Int): Int {
        val itemViewType = super.getItemViewType(i)
        return when (itemViewType) {
            1 -> getData(i).run {
                this?.type
            } ?: 1
            else -> itemViewType
        }
    }

    override fun addData(data: List<FeedBean>) {
        // The range starts at itemCount - 1, read before appending; with itemCount 5 and 3 new
        // beans, positions 4 to 6 are reported.
        val positionStart = itemCount - 1
        allData.addAll(data)
        notifyItemRangeInserted(positionStart, data.size)
        //首次追加数据时刷新头部
        if (!isHeadShown) {
            // Row 0 is refreshed only on the first append, after which isHeadShown stays true.
            notifyItemChanged(0)
            isHeadShown = true
        }
    }

    var isHeadShown = false

    /**
     * After the normal bind, a payload on the row 0 header toggles its watermark: "remove" clears
     * it, and any other first payload shows it.
     */
    override fun onBindViewHolder(holder: BaseAdapter.BaseViewHolder, position: Int, payloads: List<Any?>) {
        super.onBindViewHolder(holder, position, payloads)
        //处理水印
        if (position == 0 && holder is ImageLoader2 && payloads.isNotEmpty()) {
            //处理删除水印
            if (payloads[0] == "remove") {
                holder.clearWatermark()
            } else {
                holder.showWatermark()
            }
        }
    }

    fun insertItem(bean: FeedBean, index: Int) {
        allData.add(index, bean)
        notifyItemInserted(index)
    }

    override fun onBindHolder(holder: BaseAdapter.BaseViewHolder, i: Int) {
        val feedBean = getData(i) ?: return

        if (holder is ImageLoader2) {
            // Delete shows only while allData holds more than one bean.
            val isCanDelete = allData.size > 1
            holder.setShowDelete(isCanDelete)
        } else if (holder is AdEventTracker) {
            // The card gets a position one below the adapter row, so row 3 is passed as 2.
            holder.position = i - 1
            holder.setSourceInfo("saved_page", "saved_page")
            holder.bindCard(feedBean.data as MaterialBean)
        } else if (holder is AdViewHolder) {
            // Data that is not a NativeAdBean ends the bind without touching the holder.
            feedBean.data.run {
                if (this !is NativeAdBean) return@run null
                else this
            }.let {
                if (it is NativeAdBean) {
                    holder.bindId(it.id)
                    holder.bindTitle(it.title)
                    holder.setClickPosition(i)
                } else return
            }
        }

    }

    fun updateItem(bean: FeedBean, index: Int) {
        val type = getData(index)?.type

        // Only an existing 768 row is replaced in place; a missing bean or any other type gets the
        // new bean inserted at index.
        if (type == null || type != 768) {
            allData.add(index, bean)
            notifyItemInserted(index)
        } else {
            allData[index] = bean
            notifyItemRangeChanged(index, 1)
        }
    }

    override fun onPositionChanged(index:Int) {
        if(index in allData.indices){
            val feedBean = allData[index]
            // Only 768 rows holding a NativeAdBean are removed, and indices outside allData are
            // ignored.
            if(feedBean.type == 768 && feedBean.data is NativeAdBean ){
                onDeleteClick((feedBean.data as NativeAdBean).id)
                notifyItemRemoved(index)
                allData.removeAt(index)
            }
        }
    }


    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseAdapter.BaseViewHolder {
        val context = parent.context
        val inflater: LayoutInflater = getLayoutInflater(context)

        return when (viewType) {
            1 -> {
                AdEventTracker.create(parent.context)
            }

            //头部
            1792 -> {
                ImageLoader2(inflater.inflate(R.layout.item_complete_page_head, parent, false), presenter)
            }

            768 -> {
                AdViewHolder.create(parent, this)
            }

            // 4096 builds the same header holder as 1792.
            4096 -> {
                ImageLoader2(inflater.inflate(R.layout.item_complete_page_head, parent, false), presenter)
            }

            else -> AdViewHolder.create(parent, this)
        }
    }

}
