/*
 * Shows a row of group tabs above a horizontal list of spiral materials and keeps the highlighted
 * tab and the list's scroll position in step in both directions. setSpiralMap must run first: it
 * builds the tabs and a flat item list from the grouped map, and every later lookup, scroll and
 * selection reads that list and map. Tapping an item either applies a local resource at once or
 * downloads it through StickerUpdater and applies it when the files arrive. The needScrollSelect
 * flag stops the scroll listener from re-highlighting tabs while the code itself is scrolling the
 * list.
 */
package valrirel

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.display.core.DensityUtil
import app.download.service.DownloadTask
import app.pay.vip.material.advance.checker.AppContext
import app.filter.base.GlFilter
import app.ui.base.DimenUtils
import app.bitmap.util.DialogUtils
import app.calrilia.template.editor.spiral.menu.custom.EditCategory
import app.ui.common.resource.popup.DialogBuilder
import app.calrilia.template.editor.holder.material.adapter.AdEventObserver
import app.ui.common.resource.sticker.util.spiral.IllegalStateFailure
import app.calrilia.template.editor.spiral.menu.custom.SpiralDownloadListener
import valrirel.StickerUpdater
import app.ui.util.ToastUtils
import com.lanlevel.cameraaccts.R
import com.bramerel.edit.free.widget.CustomLayoutManager
import java.io.File
import java.nio.charset.Charset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject

class SpiralTabView(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet), View.OnClickListener {
    /**
     * Invoked when the dialog opened by showMenu is dismissed.
     */
    var closeMenu: (() -> Unit)? = null
    var maskGalleryClickListener: View.OnClickListener? = null
    var onSpiralClick: ((IllegalStateFailure) -> Unit)? = null
    /**
     * When set, effects that still need downloading are handed to it via bind, and selection waits
     * for refreshSpiralPosition.
     */
    var payAdvanceMaterialClickListener: GlFilter? = null
    /**
     * Picks the per-item width used for scroll offsets and is passed to StickerUpdater.order and
     * the adapter style.
     */
    var mResourceType: EditCategory = EditCategory.SPIRAL

    private var barAnim: View? = null
    private var groupLayout: LinearLayout? = null
    private var horizontalScrollView: HorizontalScrollView? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: AdEventObserver? = null

    private var currentSpiralId: String? = null
    /**
     * Grouped items exactly as passed to setSpiralMap; getSpiralIndex counts its entries to turn
     * an item id into a tab index.
     */
    private var spiralMap: Map<String, List<IllegalStateFailure>>? = null
    /**
     * All groups' items joined in tab order, so a list position here matches an adapter position.
     */
    private var spiralList: MutableList<IllegalStateFailure>? = null
    private var loadJob: CoroutineScope? = null
    /**
     * Item and view held back while the pay listener is bound; refreshSpiralPosition replays the
     * selection with them.
     */
    private var pendingItem: IllegalStateFailure? = null
    private var pendingView: View? = null
    /**
     * False while code-driven scrolls run; reset to true when the user drags or the list goes
     * idle, so only those scrolls move the tab highlight.
     */
    private var needScrollSelect = true
    private var currentGroupIndex = 0
    /**
     * Hash of the id of the most recently tapped item; download callbacks compare against it so a
     * late download does not override a newer tap.
     */
    private var selectedHash = 0

    init {
        initView()
    }

    /**
     * The map must be a LinkedHashMap, or the cast below throws; selectedId is matched against the
     * position of each group's first item to choose the tab to open on.
     */
    fun setSpiralMap(map: Map<String, List<IllegalStateFailure>>, selectedId: Int) {
        this.spiralMap = map
        spiralList = ArrayList<IllegalStateFailure>()
        groupLayout?.removeAllViews()
        // Tab order comes from StickerUpdater.order, and spiralList is filled in that same order
        // so getGroupStartIndex lines up with adapter positions.
        val groupNames = StickerUpdater.order(mResourceType, map as LinkedHashMap<String, List<IllegalStateFailure>>)
        var currentGroup = "Original"
        for (groupName in groupNames) {
            val list = map[groupName] ?: return
            spiralList?.addAll(list)
            val textView = TextView(getContext())
            textView.text = groupName
            textView.isClickable = true
            textView.setOnClickListener(this)
            // The tag carries the group name that onClick, setSelectedp and
            // setGroupScrollToPosition read back.
            textView.tag = groupName
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            textView.setPadding(
                DensityUtil.dp2px(12), 0,
                DensityUtil.dp2px(12), 0
            )
            groupLayout?.addView(textView)
            if (selectedId > 0 && !list.isEmpty() && selectedId == list[0].position) {
                currentGroup = groupName
            }
        }
        adapter?.setStyle(mResourceType)
        adapter?.setData(spiralList ?: emptyList())
        recyclerView?.scrollToPosition(0)
        // With a matched group, its tab is highlighted and the list is scrolled to the group's
        // first item, with needScrollSelect off so the listener does not switch tabs mid-scroll;
        // otherwise the "Original" tab is shown and the list scrolls to the current item.
        if (currentGroup != "Original") {
            needScrollSelect = false
            setSelectedp(currentGroup)
            scrollSpiralLater(currentGroup)
        } else {
            setSelectedp("Original")
            setSelectSpiral()
        }
    }

    /**
     * A null or empty id clears the current selection; otherwise the adapter selects by the id's
     * hash code.
     */
    fun setSpiralSelectId(spiralId: String?) {
        if (spiralId == null || spiralId.isEmpty()) {
            adapter?.setSelectedPosition(2129788203)
            currentSpiralId = null
            return
        }
        adapter?.setSelectedPosition(spiralId.hashCode())
        // The scroll is posted with a delay, so by the time it reads currentSpiralId the
        // assignment on the next line has already run.
        setSelectSpiral()
        currentSpiralId = spiralId
    }

    /**
     * Clears the selection and the list, cancels any running load coroutines and drops the scope
     * so initData creates a fresh one, then resets StickerUpdater.
     */
    fun resetSpiral() {
        adapter?.setSelectedPosition(-1)
        spiralList?.clear()
        loadJob?.cancel()
        loadJob = null
        StickerUpdater.reset()
    }

    /**
     * Resumes a selection that onItemSelected deferred while the pay listener was bound; it does
     * nothing if none is pending.
     */
    fun refreshSpiralPosition() {
        val view = pendingView
        val item = pendingItem
        if (view != null && item != null) {
            onItemSelected(view, item)
        }
    }

    /**
     * Tab tap: highlights the tab and scrolls the list to that group's first item, with
     * needScrollSelect off so the scroll does not move the highlight again.
     */
    override fun onClick(v: View) {
        needScrollSelect = false
        val groupName = v.tag as String
        setSelectedp(groupName)
        scrollSpiralLater(groupName)
    }

    private fun initView() {
        inflate(getContext(), R.layout.zo, this)
        groupLayout = findViewById(R.id.ua)
        barAnim = findViewById(com.bytedance.sdk.openadsdk.R.id.line)
        horizontalScrollView = findViewById(R.id.asf)

        recyclerView = findViewById<RecyclerView>(R.id.anc)
        val layoutManager: RecyclerView.LayoutManager = CustomLayoutManager(recyclerView!!.context)
        layoutManager.isAutoMeasureEnabled = true
        recyclerView!!.layoutManager = layoutManager
        // Adding the spacing decoration only when none exists keeps the gaps from being applied
        // twice.
        if (recyclerView!!.itemDecorationCount == 0) {
            recyclerView!!.addItemDecoration(SpacingItemDecoration())
        }
        adapter = AdEventObserver().apply {
            setClickListener(ItemClickHandler(this, this@SpiralTabView))
        }
        recyclerView!!.adapter = adapter
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // RecyclerView state 1 is dragging and 0 is idle, so programmatic smooth scrolls
                // leave the flag as it is until the user touches the list or it settles.
                if (newState == 1 || newState == 0) {
                    needScrollSelect = true
                }
            }

            // Maps the first visible item to its group and moves the tab bar only when that group
            // differs from the highlighted one and user-driven syncing is allowed.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val firstVisibleItemPosition: Int = layoutManager.findFirstVisibleItemPosition()
                    val firstSticker = spiralList?.getOrNull(firstVisibleItemPosition)
                    val groupIndex = getSpiralIndex(firstSticker?.id)
                    if (currentGroupIndex != groupIndex && needScrollSelect) {
                        setGroupScrollToPosition(groupIndex)
                        currentGroupIndex = groupIndex
                    }
                }
            }
        })
    }

    /**
     * Creates the main-thread scope on first use and launches one InitDataCoroutine per call in
     * it; resetSpiral cancels them all together.
     */
    private fun initData(view: ExceptionLayout, i: Int) {
        if (loadJob == null) {
            loadJob = MainScope()
        }
        loadJob!!.launch { InitDataCoroutine(view, this@SpiralTabView, i).run() }
    }

    fun showLoadingFor(exceptionLayout: ExceptionLayout, selected_id: Int) {
        initData(exceptionLayout, selected_id)
    }

    /**
     * Estimates the pixels needed to bring item index to the left edge as index times a fixed item
     * width, 64dp for SPIRAL and 72dp for the others, minus the current scroll offset. For
     * example, if 64dp is 128px, index 5 with the list already scrolled 200px gives 640 - 200 =
     * 440px to the right; a negative result scrolls left.
     */
    private fun getOffsetForIndex(index: Int): Int {
        // 第 index 个素材相对当前滚动位置的横向偏移
        val paddingLeft = if (mResourceType == EditCategory.SPIRAL) {
            DimenUtils.dpToPx(context, 64f).toFloat()
        } else {
            DimenUtils.dpToPx(context, 72f).toFloat()
        }
        val itemWidth = (index * paddingLeft).toInt()
        val scrollXDistance = recyclerView?.computeHorizontalScrollOffset() ?: 0
        return (itemWidth - scrollXDistance)
    }

    private fun scrollSpiralLater(spiralName: String) { // 延迟滚动到该分组的第一个素材
        postDelayed({
            recyclerView?.smoothScrollBy(getOffsetForIndex(getGroupStartIndex(spiralName)), 0)
        }, 100)
    }

    /**
     * An item named "Gallery" only forwards the click; it never selects or downloads anything.
     */
    fun onItemSelected(view: View, item: IllegalStateFailure) {
        if (item.name == "Gallery") {
            maskGalleryClickListener?.onClick(view)
            return
        }
        if (payAdvanceMaterialClickListener != null &&
            item.type == EditCategory.EFFECTS &&
            !item.isDownloaded &&
            AppContext.needsDownload(item.id)
        ) {
            pendingItem = item
            pendingView = view
            payAdvanceMaterialClickListener?.bind(item.id, this)
            return
        }
        pendingItem = null
        pendingView = null
        // Recorded before any download starts, so the download callbacks can tell whether this
        // item is still the one the user picked last.
        this.selectedHash = item.id.hashCode()
        this.setSelectedp(item.tagName)
        if (item.isPending) {
            item.cancel()
        }
        if (item.isPending) {
            adapter?.setSelectedPosition(item.id.hashCode())
            currentSpiralId = item.id
            // A config.json next to the local resource sets isColorChange when its changeColor
            // value is 1; a missing file or bad JSON leaves the flag unchanged.
            val configFile = File(StickerUpdater.getPath(item.directory), "config.json")
            if (configFile.exists()) {
                try {
                    val text = configFile.readText(Charset.defaultCharset())
                    item.isColorChange = JSONObject(text).optInt("changeColor") == 1
                } catch (e: Exception) {
                }
            }
            onSpiralClick?.invoke(item)
        } else { // 在线下载的素材资源
            // Download path: a progress of 0 marks a started download, and -1 clears the indicator
            // after success or failure; each change refreshes the whole adapter.
            StickerUpdater.update(getContext(), item, object : SpiralDownloadListener() {
                override fun dismiss() {
                    getError()?.progress = -1
                    adapter?.notifyDataSetChanged()
                    ToastUtils.showToast(
                        getContext(),
                        getContext().getString(R.string.amr)
                    )
                }

                override fun onProgress(progress: Int) {
                    getError()?.progress = progress
                    adapter?.notifyDataSetChanged()
                }

                override fun onStart(task: DownloadTask) {
                    setStartTime(System.currentTimeMillis())
                    setPath("photo_edit_page")
                    getError()?.progress = 0
                    adapter?.notifyDataSetChanged()
                }

                override fun onDownloadError(task: DownloadTask) {
                    super.onDownloadError(task)
                    getError()?.progress = -1
                    adapter?.notifyDataSetChanged()
                    ToastUtils.showToast(
                        getContext(),
                        getContext().getString(R.string.amr)
                    )
                }

                // A config version above 1 opens the dialog from showMenu and deletes the
                // downloaded files instead of applying them.
                override fun onFilesReady(
                    configFile: File,
                    backImg: File,
                    frontImg: File
                ) {
                    val current = getError() ?: return
                    current.progress = -1
                    if (configFile.exists()) {
                        try {
                            val text = configFile.readText(Charset.defaultCharset())
                            val json = JSONObject(text)
                            current.isColorChange = json.optInt("changeColor") == 1
                            val optInt = json.optInt("version")
                            if (optInt > 1) {
                                showMenu(getContext())
                                configFile.delete()
                                if (backImg.exists()) {
                                    backImg.delete()
                                }
                                if (frontImg.exists()) {
                                    frontImg.delete()
                                }
                                return
                            }
                        } catch (e: Exception) {
                        }
                    }
                    // An invalid item has its images deleted and shows the error toast; otherwise
                    // it counts as ready when either image exists.
                    if (!current.isValid) {
                        if (backImg.exists()) {
                            backImg.delete()
                        }
                        if (frontImg.exists()) {
                            frontImg.delete()
                        }
                        ToastUtils.showToast(
                            getContext(),
                            R.string.amr
                        )
                        return
                    }
                    current.isReady = backImg.exists() || frontImg.exists()
                    // Only applied if the user has not picked another item since this download
                    // started.
                    if (current.id.hashCode() == selectedHash) {
                        adapter?.setSelectedPosition(current.id.hashCode())
                        onSpiralClick?.invoke(current)
                        currentSpiralId = item.id
                    }
                }

                // Only EFFECTS and MASK items are handled here; the downloaded file is deleted if
                // the item is invalid, and otherwise its path is stored and it is applied if it is
                // still the latest pick.
                override fun onDownloadComplete(task: DownloadTask) {
                    val path = task.targetFilePath
                    if (getError()?.type == EditCategory.EFFECTS || getError()?.type == EditCategory.MASK) {
                        val file = File(path ?: "")
                        val item = getError() ?: return
                        item.progress = -1
                        if (!item.isValid) {
                            if (file.exists()) {
                                file.delete()
                            }
                            ToastUtils.showToast(
                                getContext(),
                                R.string.amr
                            )
                            return
                        }
                        item.isReady = file.exists()
                        item.path = path ?: ""
                        if (item.id.hashCode() == selectedHash) {
                            adapter?.setSelectedPosition(item.id.hashCode())
                            onSpiralClick?.invoke(item)
                            currentSpiralId = item.id
                        }
                    }
                }

            })
        }
    }

    /**
     * Returns the flat-list index of the first item whose tagName equals the group name, or 0 when
     * none matches.
     */
    private fun getGroupStartIndex(groupName: String): Int {
        spiralList?.forEachIndexed { index, item ->
            if (groupName == item.tagName) {
                return index
            }
        }
        return 0
    }

    /**
     * Highlights tab groupIndex and scrolls the tab bar so it starts at the left edge, by adding
     * up the widths of all earlier tabs. For example, tabs 80, 120 and 100 px wide with groupIndex
     * 2 give scrollX 200; an index out of range does nothing.
     */
    private fun setGroupScrollToPosition(groupIndex: Int) {
        if (groupIndex < 0 || (groupLayout?.childCount ?: 0) <= groupIndex)
            return
        val obj = groupLayout?.getChildAt(groupIndex)?.tag
        setSelectedp(obj.toString())
        var scrollX = 0
        if (groupIndex > 0) {
            for (i in 0..<groupIndex) {
                scrollX += groupLayout?.getChildAt(i)?.width ?: 0
            }
        }
        horizontalScrollView?.scrollTo(scrollX, 0)
    }

    /**
     * Colours every tab, with gx for the tab whose tag equals the given name and h8 for the rest;
     * currentGroupIndex changes only when a tab matches.
     */
    private fun setSelectedp(tag: String?) {
        if (groupLayout == null) return
        var index = 0
        val size = groupLayout!!.getChildCount()
        while (index < size) {
            val str = groupLayout!!.getChildAt(index).tag.toString()
            val textView = groupLayout!!.getChildAt(index) as TextView
            if (str == tag) {
                currentGroupIndex = index
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.gx))
            } else {
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.h8))
            }
            index++
        }
    }

    /**
     * After a 100 ms delay, moves both the tab bar and the list to currentSpiralId; if the id is
     * not in the list, itemIndex stays 0 and the list scrolls to the start.
     */
    private fun setSelectSpiral() { // 延迟滚动到当前选中的素材
        postDelayed({
            needScrollSelect = false
            val groupIndex = getSpiralIndex(currentSpiralId)
            setGroupScrollToPosition(groupIndex)
            currentGroupIndex = groupIndex
            var itemIndex = 0
            spiralList?.let { spirals ->
                spirals.forEachIndexed { index, spiral ->
                    if (spiral.id == currentSpiralId) {
                        itemIndex = index
                    }
                }
            }
            val offset = getOffsetForIndex(itemIndex)
            recyclerView?.smoothScrollBy(offset, 0)
        }, 100)
    }

    /**
     * Returns the position of the map entry, in the map's own iteration order, whose list holds
     * the id; a null id or no match gives 0.
     */
    private fun getSpiralIndex(spiralId: String?): Int {
        spiralId ?: return 0
        spiralMap?.let { map ->
            map.entries.forEachIndexed { index, entry ->
                if (entry.value.isNotEmpty()) {
                    for (item: IllegalStateFailure in entry.value) {
                        if (item.id == spiralId) {
                            return index
                        }
                    }
                }
            }
        }
        return 0
    }

    /**
     * Dismissing the dialog invokes closeMenu; the title is set after DialogUtils.show has been
     * called.
     */
    private fun showMenu(context: Context) {
        val createDialogBuilder: DialogBuilder = DialogBuilder(context)
        val menuActionListener: MenuActionListener = MenuActionListener(context, this)
        createDialogBuilder.setMenuListener(menuActionListener)
        createDialogBuilder.setOnDismissListener(DialogInterface.OnDismissListener { closeMenu?.invoke() })
        DialogUtils.show(createDialogBuilder)
        createDialogBuilder.setTitle(R.string.al_)
    }

    fun setLineVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden line takes up no layout space.
        barAnim?.visibility = if (visible) { View.VISIBLE } else View.GONE
    }
}
