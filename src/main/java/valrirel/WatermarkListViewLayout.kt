/*
 * Shows a strip of category tab labels above a horizontal list of sticker options, and keeps the
 * two in step both ways. initData loads a name-to-options map off the main thread, and
 * populateTabs builds one tab per key and joins all lists into one flat list for the adapter.
 * Scrolling the list highlights the tab of the first visible item, and tapping a tab scrolls the
 * list to that tab's first item. The autoSelect flag stops the list from moving the tabs during a
 * scroll the code started itself. Taps on items go through selectElement, which tells
 * onWatermarkClick and decides whether the item becomes the adapter's current name.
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
import app.font.CutoutImageAdapter
import app.font.Unit as ElementKind
import valrirel.StickerOptions
import app.cutout.edit.ui.sticker.watermark.font.StickerView
import com.lanlevel.cameraaccts.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WatermarkListViewLayout(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs), View.OnClickListener {

    private var tabContainer: LinearLayout? = null
    private var recycler: RecyclerView? = null
    private var adapter: CutoutImageAdapter? = null
    private var tabScroll: HorizontalScrollView? = null

    /**
     * All options joined in map-key order; the same list goes to the adapter, so an index here is
     * also an adapter position.
     */
    private var elements: MutableList<StickerOptions>? = null
    private val edgePadding = DisplayUtils.dpToPx(context, 14f)

    var onWatermarkClick: ((StickerOptions) -> Unit)? = null
    private var tabMap: Map<String, List<StickerOptions>>? = null
    private var selectedName: String? = null
    /**
     * Off only while a focusTab scroll is running, so onScrolled does not move the tabs partway
     * through it.
     */
    private var autoSelect = true
    /**
     * Created on the first initData call and reused on later calls.
     */
    private var scope: CoroutineScope? = null

    private fun setupViews() {
        inflate(context, R.layout.zo, this)

        tabContainer = findViewById(R.id.ua)
        (tabContainer?.layoutParams as? FrameLayout.LayoutParams)?.apply {
            leftMargin = 0
            rightMargin = 0
        }

        findViewById<View>(com.bytedance.sdk.openadsdk.R.id.line).visibility = GONE
        tabScroll = findViewById(R.id.asf)

        val recyclerView = findViewById<RecyclerView>(R.id.anc).apply {
            (layoutParams as? LinearLayout.LayoutParams)?.apply {
                leftMargin = 0
                rightMargin = 0
            }
        }

        val layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager

        // Guards against adding a second decoration, which would double the edge padding.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val position = parent.getChildAdapterPosition(view)
                    // The first item gets the left padding and the last the right one; a single
                    // item gets both.
                    if (position == 0) {
                        outRect.left = edgePadding.toInt()
                    }
                    parent.adapter?.let { adapter ->
                        if (position + 1 == adapter.itemCount) {
                            outRect.right = edgePadding.toInt()
                        }
                    }
                }
            })
        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // SETTLING leaves the flag alone, so a smooth scroll started by code keeps it off
                // until the scroll comes to rest or the user drags.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoSelect = true
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!autoSelect) return

                val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                // On an empty list this is NO_POSITION (-1); getOrNull then gives null and nothing
                // happens.
                val pos = manager.findFirstVisibleItemPosition()
                val item = elements?.getOrNull(pos) ?: return
                selectTab(item.name)
            }
        })

        adapter = CutoutImageAdapter().also {
            it.setClickListener { _, position ->
                val item = it.getData(position) ?: return@setClickListener
                selectElement(item)
            }
        }
        recyclerView.adapter = adapter
        recycler = recyclerView
    }

    override fun onClick(v: View) {
        // Tags hold the map key set in populateTabs.
        val tabName = v.tag as? String ?: return
        // A tab with an empty list gives null, and focusTab then scrolls to the start.
        val item = tabMap?.get(tabName)?.firstOrNull()?.name
        focusTab(item)
    }

    fun selectTab(name: String?) {
        val childCount = tabContainer?.childCount ?: return
        val item = if (name.isNullOrBlank()) {
            elements?.firstOrNull()
        } else {
            elements?.firstOrNull { it.name == name }
        }

        if (item == null) return
        // Returns early when the item's category is already the recorded selection.
        if (selectedName == item.category) return

        // The element kind's ordinal doubles as the index of its tab
        val index = item.kind.ordinal
        // The tab is picked by the kind's ordinal, so this only works while tab order matches the
        // enum order; the range check skips any kind without a tab.
        if (index in 0..<childCount) {
            highlightTab(tabContainer?.getChildAt(index)?.tag.toString())
            // Adds up the widths of the earlier tabs so the chosen tab lines up with the left
            // edge; for widths 80 and 100 and index 2, the strip scrolls to 180.
            var width = 0
            for (i in 0..<index) {
                width += tabContainer?.getChildAt(i)?.width ?: 0
            }
            tabScroll?.scrollTo(width, 0)
        }
    }

    fun highlightTab(name: String?) {
        val container = tabContainer ?: return
        val childCount = container.childCount
        for (i in 0..<childCount) {
            val child = container.getChildAt(i).tag.toString()
            val v = container.getChildAt(i) as TextView
            if (child == name) {
                selectedName = child
                v.setTextColor(ContextCompat.getColor(context, R.color.gx))
            } else {
                v.setTextColor(ContextCompat.getColor(context, R.color.h8))
            }
        }
    }

    fun focusTab(name: String?) {
        // Must be set before any scrolling starts, or onScrolled would reselect the tab from
        // whatever item passes the left edge.
        autoSelect = false
        selectTab(name)
        if (name.isNullOrBlank()) {
            recycler?.scrollToPosition(0)
            return
        }
        // With duplicate names the first match is used, the one whose tab selectTab highlights; no
        // match scrolls to the start.
        val index = elements?.indexOfFirst { it.name == name } ?: -1
        scrollRecyclerTo(if (index != -1) index else 0)
    }

    private fun scrollRecyclerTo(targetIndex: Int) {
        val lm = recycler?.layoutManager as? LinearLayoutManager
        val firstVisible = lm?.findFirstVisibleItemPosition() ?: 0

        // Going back, or to the current first item, uses the platform's own smooth scroll.
        if (targetIndex <= firstVisible) {
            recycler?.smoothScrollToPosition(targetIndex)
            return
        }

        // Going forward, the distance is estimated from fixed widths: 72dp for custom images and
        // 148dp for every other kind.
        val imageGap = DisplayUtils.dpToPx(context, 72f)
        val textGap = DisplayUtils.dpToPx(context, 148f)

        var px: Float
        val startFrom: Int

        // If the first visible item is cut off, the count starts at its right edge and at the next
        // item. For example, with a right edge of 40px, first item 2 and target 5, with items 3
        // and 4 being an image and a text, the scroll is 40 plus 72dp plus 148dp.
        if (lm == null || firstVisible != lm.findFirstCompletelyVisibleItemPosition()) {
            px = lm?.findViewByPosition(firstVisible)?.right?.toFloat() ?: 0f
            startFrom = firstVisible + 1
        } else if (firstVisible == 0) {
            // At the very start, the leading decoration padding also has to be scrolled past.
            px = edgePadding
            startFrom = 0
        } else {
            px = 0f
            startFrom = firstVisible
        }

        for (i in startFrom..<targetIndex) {
            val it = elements?.getOrNull(i) ?: continue
            px += if (it.kind == ElementKind.CUSTOM_IMAGE) imageGap else textGap
        }

        recycler?.smoothScrollBy(px.toInt(), 0)
    }

    fun initData(category: String?) {
        val s = scope ?: MainScope().also { scope = it }
        s.launch {
            // Loading runs on the IO pool, and populateTabs then runs back on MainScope's
            // main-thread dispatcher.
            val data = withContext(Dispatchers.IO) {
                StickerView.loadTabs()
            }
            populateTabs(data, category)
        }
    }

    fun populateTabs(
        data: Map<String, List<StickerOptions>>, defaultItemName: String?
    ) {
        tabMap = data
        // Each call starts again from scratch and drops earlier tabs and elements.
        elements = mutableListOf()
        tabContainer?.removeAllViews()

        val paddingH = DisplayUtils.dpToPx(context, 14f).toInt()
        val paddingV = DisplayUtils.dpToPx(context, 10f).toInt()

        for (key in data.keys) {
            val tabItem = data[key] ?: return
            elements?.addAll(tabItem)

            val tv = TextView(context).apply {
                text = key
                isClickable = true
                setOnClickListener(this@WatermarkListViewLayout)
                tag = key
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                setPadding(paddingH, 0, paddingV, 0)
            }
            tabContainer?.addView(tv)
        }

        if (defaultItemName.isNullOrBlank()) {
            adapter?.name = null
        }

        adapter?.setData(elements ?: emptyList())
        // The adapter's name marks the current item; selectElement compares against it and
        // focusTab scrolls to it.
        adapter?.name = defaultItemName

        // Re-applies any tab remembered from before, since the old tab views were just replaced.
        highlightTab(selectedName ?: "")
        // The delay gives the new items time to lay out, so the visible-position lookups in
        // scrollRecyclerTo have views to measure.
        postDelayed({ focusTab(adapter?.name) }, 100L)
    }

    private fun selectElement(item: StickerOptions) {
        val name = item.name
        // Tapping the item that is already current does nothing and sends no callback.
        if (name == adapter?.name) return

        // The tab and the callback are updated before the checks below, so "add" and locked items
        // still reach onWatermarkClick.
        selectTab(name)
        onWatermarkClick?.invoke(item)

        // "add" never becomes the current name.
        if (name == "add") return

        if (StickerView.isLocked(item)) {
            return
        }

        // Name and social items become current only when StickerView.resolve returns a non-blank
        // value.
        if (item.kind == ElementKind.NAME || item.kind == ElementKind.SOCIAL) {
            val resolved = StickerView.resolve(name)
            if (!resolved.isNullOrBlank()) {
                adapter?.name = name
            }
            return
        }

        adapter?.name = name
    }

    init {
        // Kept after all property declarations, because properties are set up in order, and nulls
        // declared later would wipe out the views found here.
        setupViews()
    }
}
