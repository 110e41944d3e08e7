/*
 * A horizontal strip of frame thumbnails in a RecyclerView, with a row of group-name tabs inside a
 * horizontal scroll view above it. loadFrames fetches a map of groups on the IO dispatcher, and
 * populateGroups flattens it into one list for the adapter while building one TextView tab per
 * group. Tapping a tab smooth-scrolls the list to that group's first frame. Scrolling the list
 * highlights and reveals the tab that owns the first visible frame, and the autoScroll flag stops
 * these two paths from fighting during a programmatic scroll. Choosing a frame either downloads it
 * and applies its config.json on success, or reads the stored config at once, then reports the
 * frame through onFrameClick.
 */
package valrirel

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.DisplayUtils
import app.display.hdr.device.analytics.EventTracker
import app.ui.dialog.ResourceNotSupportDialog
import app.display.hdr.device.exception.LoadException
import app.common.base.util.market.ActivityHolder
import app.calrilia.template.editor.frame.panel.widget.ConstructorMarker
import app.display.hdr.device.model.util.frame.DownloadCallback
import app.studio.template.editor.feature.frame.model.PhotoFrame as FrameItem
import app.display.hdr.device.model.util.frame.Sticker
import app.bitmap.util.DialogUtils
import app.ui.util.ToastUtils
import app.download.service.DownloadTask
import com.lanlevel.cameraaccts.R
import com.bramerel.edit.free.widget.CustomLayoutManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.nio.charset.Charset
import org.json.JSONArray
import org.json.JSONObject

class FrameListLayout(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs), View.OnClickListener {

    /**
     * Child i is the tab for group i, so a child index doubles as the group index used by
     * groupIndexOf and scrollGroupToPosition.
     */
    private var groupContainer: LinearLayout? = null  // 组容器
    private var tabScroll: HorizontalScrollView? = null
    private var recyclerView: RecyclerView? = null

    private var adapter: ConstructorMarker? = null
    var onFrameClick: ((FrameItem) -> Unit)? = null
    /**
     * Created lazily by loadFrames and reused across calls; release cancels it and nulls it, so
     * the next loadFrames builds a fresh MainScope.
     */
    private var loadJob: CoroutineScope? = null // 加载使用的协程作用域

    /**
     * Kept only so groupIndexOf can map a frameId back to a group, counting groups in this map's
     * iteration order.
     */
    private var frameGroups: Map<String, List<FrameItem>>? = null
    /**
     * Every group's frames concatenated in tab order; this same list is handed to the adapter, so
     * adapter positions index straight into it.
     */
    private var groupFrames = mutableListOf<FrameItem>()

    private var currentGroupIndex: Int = 0
    /**
     * frameId of the latest choice; download callbacks compare against it so that only the most
     * recent pick is applied when its download finishes.
     */
    private var lastSelectedIndex: Int = 0
    private var selectedGroupIndex: Int? = null

    /**
     * Cleared before a tab tap or category jump triggers a smooth scroll, so onScrolled does not
     * re-highlight tabs mid-flight; set back to true once the user drags or the list goes idle.
     */
    private var autoScroll = true
    var closeMenu: (() -> Unit)? = null

    init{
        setupViews()
    }

    /**
     * Shows LOADING, then EMPTY for an empty map, or DATA followed by populateGroups; a
     * LoadException shows ERROR. A positive categoryId preselects the first frame of the group
     * whose frames carry that groupId.
     */
    fun loadFrames(frameState: ExceptionLayout, categoryId: Int) {
        val scope = loadJob ?: MainScope().also { loadJob = it }

        scope.launch {
            frameState.setLayoutState(ExceptionLayout.LayoutState.LOADING)

            try {
                val groups = withContext(Dispatchers.IO) {
                    Sticker.loadFrameMap()
                }

                if (groups.isEmpty()) {
                    frameState.setLayoutState(ExceptionLayout.LayoutState.EMPTY)
                    return@launch
                }

                frameState.setLayoutState(ExceptionLayout.LayoutState.DATA)
                // 加载框架列表
                populateGroups(groups, categoryId)

            } catch (e: LoadException) {
                frameState.setLayoutState(ExceptionLayout.LayoutState.ERROR)
            }
        }
    }

    fun notifyDataChanged() {
        adapter?.notifyDataSetChanged()
    }

    fun release() {
        adapter?.setSelectedIndex(1500000)
        groupFrames.clear()
        // Cancelling stops a pending load from populating a released view; nulling lets a later
        // loadFrames start over with a new scope.
        loadJob?.cancel()
        loadJob = null
    }

    private fun setupViews() {
        // 初始化视图
        inflate(context, R.layout.zn, this)
        groupContainer = findViewById(R.id.ua)
        tabScroll = findViewById(R.id.asf)

        // 配置RecyclerView
        findViewById<RecyclerView>(R.id.amu).let { rv ->
            rv.layoutManager = CustomLayoutManager(rv.context).apply {
                setAutoMeasureEnabled(true)
            }
            //itemDecoration 避免重复添加
            if (rv.itemDecorationCount == 0) {
                rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        super.getItemOffsets(outRect, view, parent, state)
                        when (parent.getChildAdapterPosition(view)) {
                            // The first item gets 6 dp on the left and the last item 6 dp on the
                            // right; a single item matches position 0 and also gets the right
                            // inset.
                            0 -> {
                                outRect.left = DisplayUtils.dp2px(parent.context, 6f).toInt()
                                if (parent.adapter?.itemCount == 1) outRect.right = DisplayUtils.dp2px(parent.context, 6f).toInt()
                            }

                            else -> if (parent.adapter != null && parent.getChildAdapterPosition(view) + 1 == parent.adapter?.itemCount) {
                                outRect.right = DisplayUtils.dp2px(parent.context, 6f).toInt()
                            }
                        }
                    }
                })
            }
            // Position 0 is reported to analytics as "origin", every other position by its
            // frameId; the tap then goes through the same selection path as a category preselect.
            adapter = ConstructorMarker().apply {
                setClickListener { _, pos ->
                    val frame = getData(pos) ?: return@setClickListener

                    EventTracker.track(
                        "photo_edit_function",
                        "frame",
                        "frame",
                        if (pos == 0) "origin" else frame.frameId.toString()
                    )
                    onFrameSelected(frame)
                }
            }.also { rv.adapter = it }
            // Keeps the tab strip in step with the list; e.g. if the first visible frame belongs
            // to the third group, tab 2 is highlighted and scrolled into place.
            rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                        // getOrNull turns NO_POSITION (-1) into null, which groupIndexOf maps to
                        // group 0.
                        val frame = groupFrames.getOrNull(firstVisibleItemPosition)
                        val groupIndex = groupIndexOf(frame?.frameId)
                        if (currentGroupIndex != groupIndex && autoScroll) {
                            scrollGroupToPosition(groupIndex)
                            currentGroupIndex = groupIndex
                        }
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                        autoScroll = true
                    }
                }
            })
            recyclerView = rv
        }
    }

    /**
     * Linear scan over every group; returns 0 when the id is null, not found or no groups are
     * loaded yet. The counter also advances past empty groups, so the result stays aligned with
     * tab positions.
     */
    private fun groupIndexOf(frame: Int?): Int {
        frameGroups?.let { groups ->
            var index = 0
            for ((_, list) in groups) {
                if (list.isNotEmpty()) {
                    for (item in list) {
                        if (frame != null && item.frameId == frame) {
                            return index
                        }
                    }
                }
                index++
            }
        }
        return 0
    }

    private fun populateGroups(groups: Map<String, List<FrameItem>>, categoryId: Int) {
        // A new list instance, so the list the adapter previously held is left untouched.
        groupFrames = mutableListOf()
        groupContainer?.removeAllViews()
        frameGroups = groups
        var target: FrameItem? = null
        // "Original" doubles as the "no category matched" marker and as the tag of the default
        // tab.
        var index = "Original"
        for (key in Sticker.groupNames()) {
            val list = groups[key] ?: return
            groupFrames.addAll(list)
            val textView = TextView(context)
            textView.text = key
            textView.isClickable = true
            textView.setOnClickListener(this)
            textView.tag = key
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            textView.setPadding(
                DisplayUtils.dp2px(context, 12f).toInt(), 0, DisplayUtils.dp2px(context, 12f).toInt(), 0,
            )
            groupContainer?.addView(textView)

            // Only the first frame's groupId is checked, and since the loop keeps going, the last
            // matching group wins.
            if (categoryId > 0 && list.isNotEmpty() && categoryId == list[0].groupId) {
                target = list[0]
                index = key
            }
        }
        adapter?.setData(groupFrames)
        if (index != "Original" && target != null) {
            autoScroll = false
            selectGroup(index)
            scrollToGroup(index)
            onFrameSelected(target)
        } else {
            selectGroup("Original")
            recyclerView?.scrollToPosition(0)
        }
    }

    /**
     * The tab offset is the sum of the widths of the tabs before it; e.g. tabs 80 px and 100 px
     * wide give scrollTo(180, 0) for position 2. Negative or out-of-range positions are ignored.
     */
    private fun scrollGroupToPosition(position: Int) {
        if (position < 0) return
        if ((groupContainer?.childCount ?: 0) <= position) return
        selectGroup(groupContainer?.getChildAt(position)?.tag.toString())
        var scrollOffset = 0
        if (position > 0) {
            for (index in 0 until position) {
                scrollOffset += groupContainer?.getChildAt(index)?.width ?: 0
            }
        }
        tabScroll?.scrollTo(scrollOffset, 0)
    }

    override fun onClick(v: View) {
        autoScroll = false
        // The tag is the group name assigned in populateGroups.
        val key = v.tag as String
        selectGroup(key)
        scrollToGroup(key)
    }

    /**
     * Recolours every tab and records the index of the matching one in currentGroupIndex; with no
     * match, currentGroupIndex keeps its old value.
     */
    private fun selectGroup(index: String) {
        val container = groupContainer ?: return
        repeat(container.childCount) { i ->
            val tag = container.getChildAt(i).tag.toString()
            val tag1 = container.getChildAt(i) as TextView
            if (tag == index) {
                currentGroupIndex = i
                tag1.setTextColor(ContextCompat.getColor(this.context, R.color.gx))
            } else {
                tag1.setTextColor(ContextCompat.getColor(this.context, R.color.h8))
            }
        }
    }

    private fun scrollToGroup(key: String) {
        // Runs 100 ms later on the UI thread, so the scroll offset is read at that later moment
        // rather than immediately.
        postDelayed({
            scrollToTab(this, key)
        }, 100)
    }

    private fun scrollToTab(it: FrameListLayout, key: String) {
        // Moves by the difference between the group's first frame's position and the current
        // scroll, not to an absolute offset.
        val scrollDistance = it.scrollOffsetOf(it.frameIndexOfGroup(key))
        it.recyclerView?.smoothScrollBy(scrollDistance, 0)
    }

    // 返回该组第一个框架在列表中的位置，找不到时为 0
    private fun frameIndexOfGroup(key: String): Int {
        groupFrames.forEachIndexed { index, frame ->
            if (key == frame.groupName) {
                return index
            }
        }
        return 0
    }

    // 每个条目按 64dp 宽计算，减去当前已滚动的距离
    private fun scrollOffsetOf(position: Int): Int {
        // E.g. position 10 at density 2 gives 10 × 128 = 1280 px; with 300 px already scrolled,
        // the result is 980.
        val targetOffset = (position * DisplayUtils.dp2px(context, 64f)).toInt()
        return targetOffset - (recyclerView?.computeHorizontalScrollOffset() ?: 0)
    }

    private fun onFrameSelected(frame: FrameItem) {
        // Recorded before any download starts, so tapping another frame while this one downloads
        // makes this one's success skip selection.
        lastSelectedIndex = frame.frameId
        selectGroup(frame.groupName)
        if (!frame.isAlreadyDownload()) {
            Sticker.download(context, frame, object : DownloadCallback() {
                override fun onStart(task: DownloadTask) {
                    startTime = System.currentTimeMillis()
                    source = "photo_edit_page"
                    // Every terminal callback below sets progress back to -1 and refreshes the
                    // adapter.
                    frame?.setDownloadProgress(0)
                    adapter?.notifyDataSetChanged()
                }

                override fun onProgress(progress: Int) {
                    frame?.setDownloadProgress(progress)
                    adapter?.notifyDataSetChanged()
                }

                override fun onDownloadError(task: DownloadTask) {
                    super.onDownloadError(task)
                    frame?.setDownloadProgress(-1)
                    adapter?.notifyDataSetChanged()
                    ToastUtils.showToastOnUi(this@FrameListLayout.context, this@FrameListLayout.context.getString(R.string.amr))
                }

                override fun onSuccess(configFile: File, frameFile: File) {
                    val item = frame ?: return
                    item.setDownloadProgress(-1)
                    adapter?.notifyDataSetChanged()
                    if (configFile.exists()) {
                        try {
                            val json =
                                JSONObject(configFile.readText(Charset.defaultCharset()))
                            val type = json.optInt("type")
                            val version = json.optInt("version")
                            // A missing "version" reads as 0 and passes; version 2 or an
                            // unsupported type deletes both files and shows the dialog instead of
                            // applying the frame.
                            if (version > 1 || !Sticker.isSupportedType(type)) {
                                showUnsupportedDialog(
                                    this@FrameListLayout.context
                                )
                                configFile.delete()
                                if (frameFile.exists()) {
                                    frameFile.delete()
                                }
                                return
                            }
                            item.setType(type)
                            json.optJSONArray("borderSize").parseIntArray()?.let { item.setBorderSize(it) }
                            json.optJSONArray("cutPosition").parseIntArray()?.let { item.setCutPosition(it) }
                            json.optJSONArray("tileSize").parseIntArray()?.let { item.setTileSize(it) }

                        } catch (e: Exception) {
                        }
                    }
                    // The bitmap must load from the downloaded file; otherwise the file is removed
                    // so the frame is not reused, and an error toast is shown.
                    if (!frameFile.exists() || item.loadBitmap().not()) {
                        if (frameFile.exists()) {
                            frameFile.delete()
                        }
                        ToastUtils.showToast(this@FrameListLayout.context, R.string.amr)
                        return
                    }
                    item.setAlreadyDownload(frameFile.exists())
                    // A frame whose download finishes after the user picked another one is marked
                    // downloaded but neither selected nor reported.
                    if (item.frameId == lastSelectedIndex) {
                        adapter?.setSelectedIndex(item.frameId)
                        onFrameClick?.invoke(item)
                        selectedGroupIndex = item.frameId
                    }
                }

                override fun onFailure() {
                    frame?.setDownloadProgress(-1)
                    adapter?.notifyDataSetChanged()
                    ToastUtils.showToastOnUi(this@FrameListLayout.context, this@FrameListLayout.context.getString(R.string.amr))
                }
            })
        } else {
            adapter?.setSelectedIndex(frame.frameId)
            // For a downloaded frame, config.json sits in the folder that Sticker.folderOf derives
            // from the frame's file path; this path does no version check, and a missing "type"
            // reads as 0.
            val configFile = File(Sticker.folderOf(frame.frameFilePath ?: ""), "config.json")
            if (configFile.exists()) {
                try {
                    val json =
                        JSONObject(configFile.readText(Charset.defaultCharset()))
                    frame.setType(json.optInt("type"))
                    json.optJSONArray("borderSize").parseIntArray()?.let { frame.setBorderSize(it) }
                    json.optJSONArray("cutPosition").parseIntArray()?.let { frame.setCutPosition(it) }
                    json.optJSONArray("tileSize").parseIntArray()?.let { frame.setTileSize(it) }
                } catch (_: Exception) {
                }
            }
            onFrameClick?.invoke(frame)
        }
    }

    /**
     * A null array yields null, so the caller skips the setter; non-numeric elements become 0 via
     * optInt, e.g. [4, "x", 2] becomes [4, 0, 2].
     */
    private fun JSONArray?.parseIntArray(): IntArray? {
        if (this == null) return null
        val result = IntArray(length())
        for (i in 0 until length()) {
            result[i] = optInt(i)
        }
        return result
    }

    /**
     * Confirm opens the app's store page, and confirm, close and dismiss each invoke closeMenu.
     */
    private fun showUnsupportedDialog(context: Context) {
        val dialog = ResourceNotSupportDialog(context)
        dialog.setListener(object : ResourceNotSupportDialog.Listener2 {
            override fun onConfirm() {
                ActivityHolder.openGooglePlay(context, "market://details?id=com.lanlevel.cameraaccts")
                closeMenu?.invoke()
            }

            override fun onClose() {
                closeMenu?.invoke()
            }
        })
        dialog.setOnDismissListener {
            closeMenu?.invoke()
        }
        DialogUtils.show(dialog)
        dialog.setDescText(R.string.wk)
    }
}
