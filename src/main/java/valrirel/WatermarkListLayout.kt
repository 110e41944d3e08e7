/*
 * Shows a row of text tabs above a horizontal list of watermark items. initData loads a map of
 * groups off the main thread. populateTabs then joins every group into items, in the map's key
 * order, and makes one tab per key. Tapping a tab scrolls the list to the first item of that
 * group. Scrolling the list by hand highlights the tab of the first visible item and scrolls the
 * tab strip to it through updateSelection. trackScroll is shared state: a scroll started in code
 * clears it, so onScrolled ignores that motion until the user drags or the list goes idle.
 */
package valrirel

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.DisplayUtils
import app.font.Unit as Sticker
import app.cutout.edit.ui.sticker.watermark.font.StickerView as StickerHelper
import valrirel.StickerOptions as WatermarkItem
import app.font.CutoutImageAdapter as WatermarkAdapter
import com.lanlevel.cameraaccts.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WatermarkListLayout(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet),
    View.OnClickListener {
    /**
     * Edge margin in pixels: left inset of the first list item, right inset of the last, and part
     * of the scroll estimate when position 0 is fully visible.
     */
    private val edgeMargin = DisplayUtils.dp(context, 14f)
    var adapter: WatermarkAdapter? = null
    private var onWatermarkClick: ((WatermarkItem) -> Unit)? = null
    private var recyclerView: RecyclerView? = null
    private var tabContainer: LinearLayout? = null
    private var scrollView: HorizontalScrollView? = null
    var items = ArrayList<WatermarkItem>()
    /**
     * Made on first use by initData with MainScope and reused by later calls; release cancels and
     * clears it, so a later initData builds a new scope.
     */
    var scrollJob: CoroutineScope? = null
    /**
     * False while a scroll started by scrollToTag runs, so that onScrolled does not move the tab
     * highlight mid-animation.
     */
    private var trackScroll = true
    /**
     * Last map given to populateTabs; onClick finds a tab's group here by the tab's tag.
     */
    private var tabMap: Map<String, List<WatermarkItem>>? = null
    /**
     * Set only by updateTabColors when a tab's tag matches; updateSelection compares it with
     * item.category to skip work when nothing changes.
     */
    private var selectedTag: String? = null

    init {
        initView()
    }

    fun getOnWatermarkClick(): ((WatermarkItem) -> Unit)? {
        return this.onWatermarkClick
    }

    fun setOnWatermarkClick(l: ((WatermarkItem) -> Unit)?) {
        this.onWatermarkClick = l
    }

    /**
     * Only views with a String tag (the tabs) get past this; a key with no group, or an empty one,
     * passes null, which scrollToTag treats as scroll to start.
     */
    override fun onClick(v: View) {
        val tag = v.tag as? String ?: return

        scrollToTag(tabMap?.get(tag)?.firstOrNull()?.name)
    }

    fun release() {
        adapter?.name = null
        scrollJob?.cancel()
        scrollJob = null
    }

    /**
     * items is rebuilt in the same order as the tabs, so list positions line up with groups; e.g.
     * {A:[a1,a2], B:[b1]} gives items [a1,a2,b1] and tabs A, B.
     */
    private fun populateTabs(map: Map<String, List<WatermarkItem>>, selectedKey: String?) {
        this.tabMap = map
        items = ArrayList()
        tabContainer?.removeAllViews()

        val padH = DisplayUtils.dp(context, 14f).toInt()   // 每个Tab左侧 padding (dp)
        val padV = DisplayUtils.dp(context, 10f).toInt()   // 每个Tab右侧 padding (dp)

        for (tag in tabMap?.keys.orEmpty()) {
            items.addAll(map[tag] ?: return)

            val textView = TextView(context)
            textView.text = tag
            textView.isClickable = true
            textView.setOnClickListener(this)
            textView.tag = tag
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)     // 字号 14sp
            textView.setPadding(padH, 0, padV, 0)                     // 内边距：左 14dp，右 10dp

            tabContainer?.addView(textView)
        }
        if (selectedKey.isNullOrBlank()) {
            adapter?.name = null
        }
        adapter?.setData(items)
        adapter?.name = selectedKey
        // Passes the previous selectedTag so the highlight survives a reload when that tab still
        // exists; "" leaves every tab in the unselected color.
        updateTabColors(selectedTag ?: "")
        // Delayed so the list has laid out the new data before the visible positions are read in
        // scrollToIndex.
        postDelayed({ scrollToTag(adapter?.name) }, 100L)
    }

    /**
     * Selected tab gets gx and all others h8; the field changes only on a match, so an unknown tag
     * leaves the old value in place.
     */
    private fun updateTabColors(selectedTag: String) {
        val container = tabContainer ?: return
        for (i in 0 until container.childCount) {
            val tagStr = container.getChildAt(i).tag.toString()
            val tv = container.getChildAt(i) as TextView
            if (tagStr == selectedTag) {
                this.selectedTag = tagStr
                tv.setTextColor(ContextCompat.getColor(context, R.color.gx))
            } else {
                tv.setTextColor(ContextCompat.getColor(context, R.color.h8))
            }
        }
    }

    private fun initView() {
        inflate(context, R.layout.d5, this)
        tabContainer = this.findViewById(R.id.ua)
        (tabContainer?.layoutParams as? FrameLayout.LayoutParams)?.apply {
            this.leftMargin = 0
            this.rightMargin = 0
        }
        this.findViewById<View>(com.bytedance.sdk.openadsdk.R.id.line).visibility = GONE
        this.scrollView = this.findViewById(R.id.asf)
        this.recyclerView = this.findViewById(R.id.anc)
        (recyclerView?.layoutParams as? LayoutParams)?.apply {
            this.leftMargin = 0
            this.rightMargin = 0
        }
        this.recyclerView?.apply {
            this.layoutManager = LinearLayoutManager(this.context, (RecyclerView.HORIZONTAL), false)
            // Guard so the edge decoration is added at most once to this list.
            if (itemDecorationCount == 0) {
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        super.getItemOffsets(outRect, view, parent, state)
                        when {
                            // The first item gets a left edge margin and the last a right one. A
                            // single item matches the first case only, so it sets both there.
                            parent.getChildAdapterPosition(view) == 0 -> {
                                outRect.left = edgeMargin.toInt()
                                if (parent.adapter?.itemCount == 1) outRect.right = edgeMargin.toInt()
                            }

                            // Last position, found when itemCount equals position + 1, gets the
                            // right edge margin.
                            parent.adapter != null && (parent.adapter?.itemCount == parent.getChildAdapterPosition(
                                view
                            ) + 1) -> outRect.right = edgeMargin.toInt()
                        }
                    }
                })
            }
            this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        // A user drag or the end of any scroll turns tracking back on.
                        RecyclerView.SCROLL_STATE_DRAGGING,
                        RecyclerView.SCROLL_STATE_IDLE -> trackScroll = true
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (!trackScroll) return

                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                        ?: return

                    // Valid as an index into items because the adapter got this same list in
                    // populateTabs.
                    val firstVisiblePos = layoutManager.findFirstVisibleItemPosition()
                    val key = items.getOrNull(firstVisiblePos)?.name ?: return
                    updateSelection(key)
                }
            })
            val listAdapter = WatermarkAdapter()
            // Item taps go through onItemClick; a position the adapter cannot resolve is ignored.
            listAdapter.setClickListener { _, position ->
                listAdapter.getData(position)?.let { onItemClick(it) }
            }
            this@WatermarkListLayout.adapter = listAdapter
            this.adapter = listAdapter
        }
    }

    /**
     * The tab highlight and the external callback run before the checks below, but the adapter
     * selection changes only for an item that is not "add" or "0", not locked, and, for NAME or
     * SOCIAL kinds, whose key resolves to a non-blank value.
     */
    private fun onItemClick(item: WatermarkItem) {
        val key = item.name
        // Tapping the item that is already selected does nothing.
        if (key == adapter?.name) return

        updateSelection(key)
        onWatermarkClick?.invoke(item)
        if (item.name == "add" || item.name == "0") {
            return
        }
        if (StickerHelper.isLocked(item)) {
            return
        }
        if (item.kind == Sticker.NAME
            || item.kind == Sticker.SOCIAL
        ) {
            if (StickerHelper.resolve(key).isNullOrBlank()) {
                return
            }
        }
        adapter?.name = key

    }

    private fun scrollToTag(tag: String?) {
        // Cleared first so the onScrolled events caused by the scroll below do not change the tab
        // again.
        trackScroll = false
        updateSelection(tag)

        if (tag.isNullOrBlank()) {
            recyclerView?.scrollToPosition(0)
            return
        }

        // The index comes from the first item with this key, the same one whose tab
        // updateSelection highlights.
        val idx = items.indexOfFirst { it.name == tag }

        // A key not found in items falls back to position 0.
        scrollToIndex(if (idx != -1) idx else 0)
    }

    /**
     * Going back (target at or before the first visible position) uses smoothScrollToPosition;
     * going forward adds up an estimated pixel distance and uses smoothScrollBy.
     */
    private fun scrollToIndex(targetPosition: Int) {
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager
        val firstVisiblePosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
        if (targetPosition <= firstVisiblePosition) {
            recyclerView?.smoothScrollToPosition(targetPosition)
            return
        }

        // 按条目类型估算到目标位置的滚动距离
        var totalWidth = 0f
        // Per-item width estimate: CUSTOM_IMAGE items count 72dp, all other kinds 148dp.
        val itemWidthWithText = DisplayUtils.dp(context, 72f)
        val itemWidthImage = DisplayUtils.dp(context, 148f)

        val first = layoutManager?.findFirstCompletelyVisibleItemPosition()
        // If the first visible item is cut off, only its visible right edge counts, plus the items
        // strictly between it and the target; e.g. first 2 with right edge 100px, target 5: 100 +
        // widths of 3 and 4.
        if (first == null || first != firstVisiblePosition) {
            totalWidth += layoutManager?.findViewByPosition(firstVisiblePosition)?.right ?: 0
            for (i in firstVisiblePosition + 1..<targetPosition) {
                items.getOrNull(i)?.also {
                    totalWidth +=
                        if (it.kind == Sticker.CUSTOM_IMAGE) itemWidthWithText else itemWidthImage
                }
            }
        } else {
            // Otherwise the sum starts at the first visible item itself; e.g. first 0 fully
            // visible, target 2, item 0 CUSTOM_IMAGE, item 1 not: 14 + 72 + 148 = 234dp.
            firstVisiblePosition.takeIf { pos -> pos == 0 }?.let { totalWidth += edgeMargin }
            for (i in firstVisiblePosition..<targetPosition) {
                items.getOrNull(i)?.also {
                    totalWidth +=
                        if (it.kind == Sticker.CUSTOM_IMAGE) itemWidthWithText else itemWidthImage
                }
            }
        }


        recyclerView?.smoothScrollBy(totalWidth.toInt(), 0)
    }

    /**
     * Finds the first item with this name, or the first item for a blank tag, and returns if there
     * is none. The tab index is the ordinal of item.kind and must be below the tab count.
     */
    private fun updateSelection(tag: String?) {
        val container = tabContainer ?: return
        val childCount = container.childCount
        val item = if (tag.isNullOrBlank()) {
            items.firstOrNull() ?: return
        } else {
            items.firstOrNull { it.name == tag } ?: return
        }

        if (selectedTag == item.category) return

        val index = item.kind.ordinal
        if (index !in 0..<childCount) return

        val targetView = container.getChildAt(index)
        val tagStr = targetView?.tag?.toString() ?: "null"
        updateTabColors(tagStr)

        var scrollX = 0
        if (index > 0) {
            // Adds up the widths of all tabs before the target so it lands at the left edge;
            // widths 80 and 120 give scrollX 200 for index 2.
            for (i in 0..<index) {
                scrollX += tabContainer?.getChildAt(i)?.width ?: 0
            }
        }
        scrollView?.scrollTo(scrollX, 0)
    }

    fun initData(selectedKey: String?) {
        // loadTabs runs on the IO dispatcher, and populateTabs runs back on the main thread
        // through MainScope, since it touches views.
        val scope = scrollJob ?: MainScope().also { scrollJob = it }
        scope.launch {
            val tab = withContext(Dispatchers.IO) {
                StickerHelper.loadTabs()
            }
            populateTabs(tab, selectedKey)
        }
    }
}
