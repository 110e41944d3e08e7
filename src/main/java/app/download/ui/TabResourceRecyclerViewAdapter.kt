/*
 * Shows a paged grid of downloadable stickers for one classify tab, with optional topic title rows
 * and full-width rows that host supplied views. Items live in one mixed list, and getItemViewType
 * picks each row's holder from the item's runtime class. Loading is driven from outside: loadData
 * asks the TabResourceRequest for a page, and the caller feeds results back through setStickerData
 * or setTopicData, then one of the finished callbacks that report state to the
 * FragmentStateListener. Download state is kept per sticker id in resourceStates from
 * startDownload until onDownloadComplete or onDownloadError, and each change redraws the affected
 * row.
 */
package app.download.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.base.model.mission.item.view.ViewItem
import app.display.hdr.device.ImageLoader
import app.display.hdr.device.download.DownResourceInfo
import app.display.hdr.device.download.R
import app.display.hdr.device.download.data.remote.model.Sticker
import app.display.hdr.device.download.data.remote.model.TopicData
import app.display.hdr.device.download.request.TabResourceRequest
import app.display.hdr.device.vip.config.AppConfig
import app.download.service.DownloadTask
import com.bumptech.glide.Glide
import com.bramerel.edit.gallery.widget.DownloadProgressUI

open class TabResourceRecyclerViewAdapter(
    private val classifyId: Int,
    private val classifyName: String,
    private val isShowSelect: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class ItemViewType {
        ICON,
        TXT,
        MISSION
    }

    private var tabResourceRequest: TabResourceRequest? = null

    /**
     * Holds Sticker objects for icon rows, String titles for topic rows and ViewItem objects for
     * hosted rows, so every reader branches on the element's runtime class.
     */
    private val items = mutableListOf<Any>()
    /**
     * Keyed by sticker id; an entry exists only while that sticker's download is in flight, and
     * its presence is what makes a row draw as downloading.
     */
    private val resourceStates = hashMapOf<String, DownResourceInfo>()
    /**
     * Ids already added since the last page-0 reset, used to drop duplicates that arrive again in
     * later pages.
     */
    private val ids = hashSetOf<String>()

    private var showDownload = false

    private var isLoading = false

    private var needPerformClick = false
    private var topicHidden: Boolean = false

    private var iconWidth = 0
    private var iconHeight = 0
    /**
     * Next page to request; 0 means the list is empty or about to be replaced.
     */
    private var page = 0

    private var fitCenter: Boolean = false

    private var selectedPosition: Int = 0
    private var selectedResourceId: String = "-1"
    private var showObscuration: Boolean = true

    private val topicList = arrayListOf<TopicData>()

    private var listener: FragmentStateListener? = null
    private var specialMode = false

    fun setStateListener(fragmentStateListener: FragmentStateListener) {
        setListener(fragmentStateListener)
    }

    /** The classify tab of kind 10 lists its resources in the special mode. */
    fun setSpecialMode(specialMode: Boolean) {
        this.specialMode = specialMode
    }

    fun setListener(fragmentStateListener: FragmentStateListener) {
        this.listener = fragmentStateListener
    }

    private fun performClick(holder: RecyclerView.ViewHolder) {
        holder.itemView.performClick()

    }

    /**
     * A tap either selects an already downloaded sticker or starts its download; the click is
     * reported first in both cases.
     */
    private fun onItemClick(itemData: Any, i: Int, view: View) {

        tabResourceRequest?.reportClick((itemData as Sticker).id, classifyName)
        selectedPosition = i
        val stickerData = itemData as Sticker
        if (stickerData.isDownloaded()) {
            selectedResourceId = stickerData.id
            // A full redraw is needed because the previously selected row must lose its selection
            // mark as well.
            notifyDataSetChanged()
            tabResourceRequest?.selectSticker(
                getClassifyId(),
                getClassifyName(),
                stickerData,
            )
        } else {
            startDownload(i, stickerData)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Out-of-range positions fall back to TXT so span lookups never fail; a ViewItem supplies its
     * own type value, and any other class, in practice a Sticker, is drawn as an icon.
     */
    override fun getItemViewType(position: Int): Int {
        if (isOutOfRange(position)) {
            return ItemViewType.TXT.ordinal
        }
        val data = getItem(position)

        return if (data is ViewItem) {
            data.type
        } else if (data is String) {
            ItemViewType.TXT.ordinal
        } else {
            ItemViewType.ICON.ordinal
        }
    }

    /**
     * Holder and item classes are checked together, so an item whose class does not match the
     * holder is skipped rather than cast.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is IconViewHolder) {
            val itemData = getItem(position)
            if (itemData is Sticker) {
                holder.itemView.setOnClickListener {
                    onItemClick(itemData, position, it)
                }
                // The row counts as downloading only while resourceStates holds its id; otherwise
                // progress stays 0.
                val isDownloading = resourceStates.containsKey(itemData.id)
                var progress = 0
                if (isDownloading) {
                    val resourceInfo = resourceStates[itemData.id]!!
                    // The progress shown is read from the entry's attemptCount.
                    progress = resourceInfo.attemptCount
                }

                holder.bind(
                    itemData,
                    isDownloading,
                    progress,
                    selectedResourceId,
                    isShowSelect,
                    fitCenter,
                    showObscuration,
                    showDownload
                )
                // Clicks the second row once it is bound; posting waits until the row has been
                // laid out, and clearing the flag makes it fire only once.
                if (needPerformClick && position == 1) {
                    holder.itemView.post {
                        performClick(holder)
                    }
                    needPerformClick = false
                }
            }
        } else if (holder is TopicViewHolder) {
            val itemData = getItem(position)
            if (itemData is String) {
                holder.bindTitle(itemData)
            }
        } else if (holder is ContainerViewHolder) {
            val itemData = getItem(position)
            if (itemData is ViewItem) {
                // The hosted view is attached to this holder's container; attachView detaches it
                // from any earlier parent first.
                val view = itemData.view as View
                holder.attachView(view)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createViewHolder(viewType, parent)
    }

    fun reportSource(fromSource: String) {

    }

    /**
     * isLoading blocks overlapping requests until a set or finished call clears it; only the first
     * page signals onLoadStart.
     */
    fun loadData() {
        if (isLoading) {
            return
        }
        if (page == 0) {
            listener?.onLoadStart()
        }

        isLoading = true
        tabResourceRequest?.loadPage(classifyId, page)
    }

    fun setShowDownload(value: Boolean) {
        showDownload = value
    }

    /**
     * The listener outcome depends on whether any items exist and on page, so page 0 here reports
     * onLoadSuccess and later pages report onLoadMore.
     */
    fun onLoadFinished() {
        isLoading = false
        if (itemCount > 0) {
            if (page == 0) {
                listener?.onLoadSuccess()
            } else {
                listener?.onLoadMore()
            }
        } else {
            listener?.onEmpty()
        }
    }

    /**
     * Unknown ids are ignored; the row is redrawn and the entry dropped, so the next bind shows
     * the download flag again.
     */
    fun onDownloadError(stickerId: String, errorInfo: DownloadTask) {
        if (!resourceStates.containsKey(stickerId)) return
        val resourceInfo = resourceStates[stickerId]

        resourceInfo?.let {
            notifyItemChanged(resourceInfo.position)
            resourceStates.remove(stickerId)
        }
    }

    fun getClassifyName(): String {
        return classifyName
    }

    fun setTabResourceRequest(tabResourceRequest: TabResourceRequest) {
        this.tabResourceRequest = tabResourceRequest
    }

    fun setFitCenter(fitCenter: Boolean) {
        this.fitCenter = fitCenter
    }

    /**
     * Topic titles and hosted rows take the full span count, so a title always starts its own row;
     * icons take one cell each.
     */
    fun setGridSpan(gridLayoutManager: GridLayoutManager) {
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val type = getItemViewType(position)
                if (type == ItemViewType.TXT.ordinal) {
                    return gridLayoutManager.spanCount
                } else if (type == ItemViewType.MISSION.ordinal) {
                    return gridLayoutManager.spanCount
                }
                return 1
            }

        }
    }

    /**
     * Marks the sticker's task as downloaded with its file path, then drops the in-flight entry so
     * the redraw shows it as downloaded rather than progressing.
     */
    fun onDownloadComplete(stickerId: String, path: String) {
        if (!resourceStates.containsKey(stickerId)) return
        val resourceInfo = resourceStates[stickerId]
        resourceInfo?.let {
            resourceInfo.task.path = path
            resourceInfo.task.status = true
            resourceStates.remove(stickerId)
            notifyItemChanged(resourceInfo.position)
        }
    }

    /**
     * Like onLoadFinished but an empty result is reported through onEmptyRefresh.
     */
    fun onRefreshFinished() {
        isLoading = false
        if (itemCount > 0) {
            listener?.onLoadSuccess()
        } else {
            listener?.onEmptyRefresh()
        }
    }

    /**
     * The containsKey guard keeps a second tap on the same sticker from requesting a second
     * download while the first is still in flight.
     */
    fun startDownload(position: Int, stickerData: Sticker) {
        if (!resourceStates.containsKey(stickerData.id)) {
            // The entry records the row position so later progress, completion and error callbacks
            // can redraw that row.
            resourceStates[stickerData.id] =
                DownResourceInfo(position, stickerData, 0)

            tabResourceRequest?.download(
                classifyId,
                classifyName,
                stickerData,
            )
            notifyItemChanged(position)
        }
    }

    fun getClassifyId(): Int {
        return classifyId
    }

    fun setShowObscuration(showObscuration: Boolean) {
        this.showObscuration = showObscuration
    }


    fun setTopicHidden(topicHidden: Boolean) {
        this.topicHidden = topicHidden
    }

    /**
     * On page 0 the list is replaced; otherwise the stickers are appended. With refresh false on
     * page 0, page moves to 1, so a first load of 20 stickers leaves page 1 and the next call
     * appends; with refresh true the page stays 0 and isLoading is left for onRefreshFinished to
     * clear.
     */
    fun setStickerData(wordData: List<Sticker>, refresh: Boolean) {
        if (page == 0) {
            items.clear()
            ids.clear()
            if (!refresh) {
                listener?.onRefreshStart()
                page++
                isLoading = false
            }
        } else {
            page++
            isLoading = false
        }
        wordData.forEach {
            // A sticker whose id was already added is skipped, so a page that overlaps the
            // previous one adds only new ids.
            if (ids.contains(it.id)) {
                return@forEach
            }
            ids.add(it.id)
            items.add(it)
        }
        notifyDataSetChanged()

    }

    fun isOutOfRange(position: Int): Boolean {
        return position < 0 || position >= items.size
    }

    /**
     * Ignored once the download has completed or failed, because the entry is already gone.
     */
    fun onDownloadProgress(stickerId: String, progress: Int) {
        if (!resourceStates.containsKey(stickerId)) return
        val resourceInfo = resourceStates[stickerId]
        resourceInfo?.let {
            resourceInfo.setProgress(progress)
            notifyItemChanged(resourceInfo.position)
        }
    }

    /**
     * Follows the same page and refresh rules as setStickerData, and topicList only collects
     * topics passed on page 0.
     */
    fun setTopicData(topicData: List<TopicData>, refresh: Boolean, isSetName: Boolean) {
        if (page == 0) {
            items.clear()
            ids.clear()
            if (!refresh) {
                listener?.onRefreshStart()
                page++
                isLoading = false
            }
            topicList.addAll(topicData)
        } else {
            page++
            isLoading = false
        }
        topicData.forEach {
            // With isSetName, a topic whose id was already added is skipped entirely, and a
            // non-empty name becomes a title row before its items; without it, topics are neither
            // deduplicated nor titled.
            if (isSetName) {
                if (ids.contains(it.id.toString())) {
                    return@forEach
                }
                ids.add(it.id.toString())
                if (it.name.isNotEmpty()) {
                    items.add(it.name)

                }

            }
            items.addAll(it.items!!)
        }
        notifyDataSetChanged()

    }


    /**
     * Uses the load-more callbacks whatever the page value is.
     */
    fun onLoadMoreFinished() {
        isLoading = false
        if (itemCount > 0) {
            listener?.onLoadMoreSuccess()
        } else {
            listener?.onLoadMoreEmpty()
        }
    }

    fun setIconSize(width: Int, height: Int) {
        iconWidth = width
        iconHeight = height
    }

    /**
     * The adapter's load states. A classify tab takes them as its layout states: the starts as
     * loading, the successes as success, an empty refresh as empty, a load-more result as load-more.
     */
    interface FragmentStateListener {
        fun onLoadMore()
        fun onEmptyRefresh() { onEmpty() }
        fun onLoadMoreEmpty() { onLoadMore() }
        fun onLoadMoreSuccess() { onLoadMore() }
        fun onEmpty()
        fun onRefreshStart() { onLoading() }
        fun onLoadSuccess() { onSuccess() }
        fun onLoadStart() { onLoading() }
        fun onLoading() {}
        fun onSuccess() {}
        fun onNoNetwork() {}
        fun onError() {}
        fun onLoadMoreNoNetwork() {}
        fun onLoadMoreFailed() {}
    }

    /**
     * Builds one of three holder kinds from the type that getItemViewType returned.
     */
    fun createViewHolder(viewType: Int, parent: ViewGroup): RecyclerView.ViewHolder {
        if (viewType == ItemViewType.MISSION.ordinal) {
            // Mission items host an externally supplied view inside an empty container
            val containerView = FrameLayout(parent.context)
            return ContainerViewHolder(containerView)
        }
        if (viewType == ItemViewType.TXT.ordinal) {
            val itemView =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_resource_item_topic_layout, parent, false)
            val viewHolder = TopicViewHolder(itemView)
            // The hidden flag is copied when the holder is created, so a later setTopicHidden only
            // affects holders created afterwards.
            viewHolder.setHidden(topicHidden)
            return viewHolder
        }
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_resource_item_icon_layout, parent, false)
        // The inflated icon keeps its layout size unless both dimensions were set to positive
        // values.
        if (iconWidth > 0 && iconHeight > 0) {
            itemView.layoutParams?.width = iconWidth
            itemView.layoutParams?.height = iconHeight
        }

        val viewHolder = IconViewHolder(itemView)
        return viewHolder
    }

    class ContainerViewHolder(itemView: ViewGroup) : RecyclerView.ViewHolder(itemView) {
        private val container: ViewGroup = itemView

        /**
         * A View can have only one parent and addView throws if it already has one, so the view is
         * removed from its old parent first.
         */
        fun attachView(viewStub: View) {
            (viewStub.parent as? ViewGroup)?.removeView(viewStub)
            container.addView(viewStub)
        }
    }

    class TopicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tv_topic_title)
        private val baseView: LinearLayout = itemView.findViewById(R.id.baseView)

        private var hidden: Boolean = false

        fun setHidden(topicHidden: Boolean) {
            hidden = topicHidden
        }

        /**
         * INVISIBLE hides the title but keeps its space, so the full-width row still takes its
         * height.
         */
        fun bindTitle(str: String) {
            if (hidden) {
                baseView.visibility = View.INVISIBLE
            } else {
                baseView.visibility = View.VISIBLE
            }
            titleView.text = str
        }

    }

    class IconViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val iconView: ImageView =
            itemView.findViewById(R.id.img_item_icon)
        val downloadFlag: ImageView =
            itemView.findViewById(R.id.img_download_flag)
        val progressBar: SeekBar =
            itemView.findViewById(R.id.support_skbar_progress)
        val selectIcon: ImageView =
            itemView.findViewById(R.id.img_select)
        private val obscurationView: View =
            itemView.findViewById<View>(R.id.obscuration_view)
        val needBuyTip: ImageView = itemView.findViewById<ImageView>(R.id.iv_need_buy_tip)
        /**
         * Nullable so that when the layout has no view with this id, the calls below simply skip
         * it.
         */
        val downloadProgress: DownloadProgressUI? = itemView.findViewById<DownloadProgressUI>(R.id.pb_download_progress)

        fun showNormal() {
            downloadFlag.visibility = View.GONE
            progressBar.visibility = View.GONE
            selectIcon.visibility = View.VISIBLE
            obscurationView.visibility = View.VISIBLE
            downloadProgress?.visibility=View.GONE

        }

        /**
         * The locked argument picks the indicator: true shows the DownloadProgressUI, false shows
         * the SeekBar.
         */
        fun showProgress(progress: Int, locked: Boolean) {
            downloadFlag.visibility = View.GONE
            if (locked) {
                downloadProgress?.let {
                    it.visibility = View.VISIBLE
                    it.setProgress(progress)
                }
            } else {
                progressBar.visibility = View.VISIBLE
                progressBar.progress = progress
            }
            selectIcon.visibility = View.GONE
            obscurationView.visibility = View.VISIBLE

        }

        /**
         * Used for stickers not downloaded and not downloading; show controls only the download
         * flag, and every other indicator is hidden.
         */
        fun showDownloadFlag(show: Boolean) {
            if (show) {
                downloadFlag.visibility = View.VISIBLE
            } else {
                downloadFlag.visibility = View.GONE
            }
            progressBar.visibility = View.GONE
            selectIcon.visibility = View.GONE
            obscurationView.visibility = View.GONE
            downloadProgress?.visibility=View.GONE

        }

        /**
         * For a downloaded sticker only the selected one, when selection is enabled, shows the
         * selection overlay; undownloaded stickers show progress while downloading, otherwise the
         * download flag; showDownload is passed as showProgress's locked argument.
         */
        fun bind(
            stickerInfo: Sticker,
            downloading: Boolean,
            progress: Int,
            userResourceId: String,
            isShowSelect: Boolean,
            fitCenter: Boolean,
            showObscuration: Boolean,
            showDownload: Boolean
        ) {
            if (stickerInfo.isDownloaded()) {
                if (isShowSelect && userResourceId == stickerInfo.id) {
                    showNormal()
                } else {
                    hideAll()
                }
            } else {
                if (downloading) {
                    showProgress(progress, showDownload)
                } else {
                    showDownloadFlag(showObscuration)
                }
            }
            // fitCenter keeps the whole icon visible over a background drawable, while centerCrop
            // fills the cell and may cut off edges.
            if (fitCenter) {
                iconView.setBackgroundResource(R.drawable.common_dark_repeat)
                Glide.with(iconView.context)
                    .load(ImageLoader.getUri(stickerInfo.iconUrl))
                    .fitCenter()
                    .into(iconView)
            } else {
                Glide.with(iconView.context)
                    .load(ImageLoader.getUri(stickerInfo.iconUrl))
                    .centerCrop()
                    .into(iconView)
            }
            // Any positive vipLevel shows the badge, and the image shown depends on whether the
            // VIP config is enabled.
            if (stickerInfo.vipLevel > 0) {
                needBuyTip.visibility = View.VISIBLE
                needBuyTip.setImageResource(if (AppConfig.vip.isEnabled()) R.drawable.icon_vip else R.drawable.icon_try)
            } else {
                needBuyTip.visibility = View.GONE
            }
        }

        fun hideAll() {
            downloadFlag.visibility = View.GONE
            progressBar.visibility = View.GONE
            selectIcon.visibility = View.GONE
            obscurationView.visibility = View.GONE
            downloadProgress?.visibility=View.GONE
        }

    }

    /**
     * Returns an empty String for out-of-range positions, which getItemViewType treats as a title
     * and onBindViewHolder binds as one.
     */
    fun getItem(position: Int): Any {
        if (isOutOfRange(position))
            return ""
        return items[position]
    }


    /**
     * Equality uses only the three constructor values, so two adapters for the same tab compare
     * equal whatever their loaded items or download state.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TabResourceRecyclerViewAdapter) return false

        if (classifyId != other.classifyId) return false
        if (classifyName != other.classifyName) return false
        if (isShowSelect != other.isShowSelect) return false

        return true
    }

    /**
     * Combines the same three values as equals with the usual multiplier of 31, keeping equal
     * adapters' hash codes equal.
     */
    override fun hashCode(): Int {
        var result = classifyId
        result = 31 * result + classifyName.hashCode()
        result = 31 * result + if (isShowSelect) 1 else 0
        return result
    }

    override fun toString(): String {
        return "TabResourceRecyclerViewAdapter(classifyId=$classifyId, classifyName=$classifyName, isShowSelect=$isShowSelect)"
    }

}
