/*
 * Keeps a list of camera element items and stores it as JSON under "saved_element" in the
 * "camera_element" preferences. Each item is either in the top sheet, ordered by position, or
 * placed at a screen rectangle. setup must run first: it sets the width and slot size, opens the
 * preferences, fills the list from storage or else from defaults, and then applies
 * addDefaultItems. setItem adds or removes one item, uses findFreeRect to pick a slot, and calls
 * saveItems to write the list back. The companion's refresh edits the same stored JSON on a
 * background thread, and animateBounce plays a short feedback animation on a view.
 */
package app.camera.topsheet

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

import app.payment.config.RemoteConfig
import app.ui.base.DisplayUtils

import bolts.Task

import com.lanlevel.cameraaccts.R
import com.bramerel.edit.free.CameraApp

import org.json.JSONArray

class StringDecoder(group: ViewGroup?) {

    private var rootView: ViewGroup? = group
    val items = ArrayList<DimenUtils>()
    /**
     * Ids listed here count as fixed items: setItem always puts them in the top sheet and never
     * gives them a free rectangle.
     */
    private val faceFusionResultLive = arrayOf(20011)
    private var prefs: SharedPreferences? = null
    private var animator: ValueAnimator? = null
    var totalWidth = 0
        private set
    var itemSize = 0
        private set
    var offsetY = 0

    /**
     * When true, the view ends an animateBounce sequence INVISIBLE instead of VISIBLE.
     */
    var attemptCount = false
        private set

    /**
     * Needs a non-null rootView; findFreeRect (through dpToPx) and setup (when opening prefs)
     * throw IllegalArgumentException without one.
     */
    private val context: Context
        get() = rootView?.context ?: throw IllegalArgumentException("must set rootView")

    companion object {
        // Shared by every instance, because it lives in the companion; refresh sets it, and
        // callers read and reset it through isDirtyFlag and setDirty.
        private var isDirty = true

        /**
         * 刷新元素图标
         */
        @JvmStatic
        fun refresh() {
            isDirty = true
            // The loop writes iconState 0 only into the entry whose id is 20011, but the whole
            // array is written back even when no entry matches.
            Task.callInBackground {
                val sharedPreferences =
                    CameraApp.getInstance().getSharedPreferences("camera_element", 0)
                sharedPreferences?.getString("saved_element", null)?.takeIf { it.isNotBlank() }?.let {
                    val array = JSONArray(it)
                    array.let { jsonArray ->
                        val size = jsonArray.length()
                        for (i in 0 until size) {
                            val jsonObject = jsonArray.optJSONObject(i)
                            if (jsonObject.optInt("id") != 20011) continue
                            jsonObject.put("iconState", 0)
                            break
                        }
                        sharedPreferences.edit()
                            .putString("saved_element", jsonArray.toString())
                            .apply()
                    }
                }
            }
        }

        @JvmField
        val hintPrefs = HintPrefs()

        val isDirtyFlag: Boolean
            get() = isDirty

        fun setDirty(dirty: Boolean) {
            isDirty = dirty
        }

    }

    /** Whether the camera page still shows its one-time hint. */
    class HintPrefs {
        /**
         * Reads the same "camera_element" file that the instance prefs use, so hint state sits
         * next to the saved item list.
         */
        private val prefs: SharedPreferences
            get() = CameraApp.getInstance().getSharedPreferences("camera_element", 0)

        /**
         * Returns true until setShown(false) has been stored.
         */
        fun shouldShow(): Boolean = prefs.getBoolean("show_hint", true)

        fun setShown(show: Boolean) {
            prefs.edit().putBoolean("show_hint", show).apply()
        }
    }

    fun resetAttempt() {
        attemptCount = false
    }

    fun markAttempt() {
        attemptCount = true
    }

    fun isFixedItem(stringCode: DimenUtils): Boolean {
        // Checks only the id, so any DimenUtils with a matching id counts, whatever its other
        // fields.
        return faceFusionResultLive.contains(stringCode.id)
    }

    fun selectedCount(): Int {
        return items.count { it.inTopSheet }
    }

    fun selectedItems(): List<DimenUtils> {
        // Sorted by position, so the result follows top-sheet order and not list order.
        return items.filter { it.inTopSheet }.sortedBy { it.position }
    }

    fun unselectedItems(): List<DimenUtils> {
        return items.filter { !it.inTopSheet }
    }

    /**
     * 保存元素状态
     */
    fun saveItems() {
        val array = JSONArray()
        // Saves visible items only, in position order; loadItems later renumbers top-sheet
        // positions from this order.
        items.sortedBy { it.position }.filter { it.visible }.map { it.toJson() }.forEach { array.put(it) }
        // An empty result never overwrites the stored list.
        if (array.length() == 0) return
        prefs?.edit()?.putString("saved_element", array.toString())?.apply()
    }

    /**
     * The alpha pulse 1 → 0.8 → 1 takes 200 ms. Only when refreshUI is true does it go on to
     * haptic feedback and a 200 ms scale pulse 1 → 1.2 → 1. onEnd runs only at the end of that
     * second stage, so with refreshUI false it is never called.
     */
    fun animateBounce(view: View?, refreshUI: Boolean = false, onEnd: (() -> Unit)? = null) {
        if (view == null) return
        // Cancels any pulse still running, so that only one is tracked in animator at a time.
        animator?.cancel()
        val alphaAnimator = ValueAnimator.ofFloat(1f, 0.8f, 1f)
        alphaAnimator.addUpdateListener {
            view.applyAlpha(it.animatedValue as Float)
        }
        alphaAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                animator = null
                if (refreshUI) {
                    view.performHapticFeedback(0, 2)
                    val scaleAnimator = ValueAnimator.ofFloat(1f, 1.2f, 1f)
                    scaleAnimator.addUpdateListener {
                        view.scaleX = it.animatedValue as Float
                        view.scaleY = it.animatedValue as Float
                    }
                    scaleAnimator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationEnd(animation: Animator) {
                            view.visibility = if (attemptCount) View.INVISIBLE else View.VISIBLE
                            view.applyAlpha(1f)
                            onEnd?.invoke()
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        override fun onAnimationStart(animation: Animator) {
                        }
                    })
                    scaleAnimator.duration = 200
                    scaleAnimator.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        alphaAnimator.duration = 200
        alphaAnimator.start()
        // Stored after start so that the next call can cancel it.
        animator = alphaAnimator
    }

    /**
     * Uses itemSize and totalWidth, so it needs setup to have set them. Three items get rectangles
     * (top-left, top-right, and below top-right), and five go into the top sheet at positions 0–4.
     */
    fun loadDefaults() {
        items.clear()
        val item20001 = DimenUtils().apply {
            this.id = 20001
            this.iconStates = intArrayOf(R.drawable.agi)
            this.animated = true
            this.location = Rect(0, 0, itemSize, itemSize)
        }
        items.add(item20001)
        val item20002 = DimenUtils().apply {
            this.id = 20002
            this.iconStates = intArrayOf(R.drawable.agk, R.drawable.agj)
            this.animated = true
            this.location = Rect(totalWidth - itemSize, 0, totalWidth, itemSize)
        }
        items.add(item20002)
        val item20003 = DimenUtils().apply {
            this.id = 20003
            this.iconStates = intArrayOf(R.drawable.agl, R.drawable.agl)
            this.location = Rect(totalWidth - itemSize, itemSize, totalWidth, itemSize * 2)
        }
        items.add(item20003)
        val item20005 = DimenUtils().apply {
            this.id = 20005
            this.iconStates = intArrayOf(R.drawable.aft, R.drawable.afu)
            this.inTopSheet = true
            this.position = 0
        }
        items.add(item20005)
        val item20006 = DimenUtils().apply {
            this.id = 20006
            this.iconStates = intArrayOf(R.drawable.ag4, R.drawable.ag2, R.drawable.ag3)
            this.inTopSheet = true
            this.position = 1
        }
        items.add(item20006)
        val item20007 = DimenUtils().apply {
            this.id = 20007
            this.iconStates = intArrayOf(R.drawable.ag1, R.drawable.ag0, R.drawable.afz, R.drawable.afy)
            this.inTopSheet = true
            this.position = 2
        }
        items.add(item20007)
        val item20008 = DimenUtils().apply {
            this.id = 20008
            this.iconStates = intArrayOf(R.drawable.afw, R.drawable.afw)
            this.inTopSheet = true
            this.position = 3
        }
        items.add(item20008)
        val item20009 = DimenUtils().apply {
            this.id = 20009
            this.iconStates = intArrayOf(R.drawable.afv)
            this.inTopSheet = true
            this.position = 4
        }
        items.add(item20009)
    }

    /**
     * Picks the next free slot for an item outside the top sheet. It fills the right column
     * top-down (up to 6), then the top row left to right (up to 5), then the left column top-down
     * (up to 3). It returns null when all three are full.
     */
    fun findFreeRect(): Rect? {
        if (items.isEmpty()) return null
        val unselectItems = items.filter { !it.inTopSheet }
        val result = Rect()
        val topItems = unselectItems.filter { it.location.right == totalWidth }.sortedBy { it.location.top }
        if (topItems.isEmpty()) {
            result.set(totalWidth - itemSize, 0, totalWidth, itemSize)
        } else if (topItems.size < 6) {
            val item = run {
                var currentItem = topItems.last()
                for (i in 1 until topItems.size) {
                    if (topItems[i].location.top == topItems[i - 1].location.bottom) continue
                    currentItem = topItems[i - 1]
                    break
                }
                currentItem
            }
            result.set(item.location)
            result.top = item.location.bottom
            result.bottom = result.top + itemSize
        } else {
            val rightItems = unselectItems.filter { it.location.top == 0 }.sortedBy { it.location.left }
            if (rightItems.size < 5) {
                // Neighbours in the row count as adjacent when the space between them is under 1.2
                // × spaceWith. At 60 px spacing, the threshold is 72 px. The new slot starts
                // spaceWith to the right of the chosen item.
                val spaceWith = DisplayUtils.dpToPx(context, 20f).toInt()
                val item = run {
                    var currentItem = rightItems.last()
                    for (i in 1 until rightItems.size) {
                        if (rightItems[i].location.left - rightItems[i - 1].location.right < spaceWith * 1.2) continue
                        currentItem = rightItems[i - 1]
                        break
                    }
                    currentItem
                }
                result.set(item.location)
                result.left = item.location.right + spaceWith
                result.right = result.left + itemSize
            } else {
                val leftItems = unselectItems.filter { it.location.left == 0 }.sortedBy { it.location.top }
                if (leftItems.size < 3) {
                    val item = run {
                        var currentItem = leftItems.last()
                        for (i in 1 until leftItems.size) {
                            if (leftItems[i].location.top == leftItems[i - 1].location.bottom) continue
                            currentItem = leftItems[i - 1]
                            break
                        }
                        currentItem
                    }
                    result.set(item.location)
                    result.top = item.location.bottom
                    result.bottom = result.top + itemSize
                }
            }
        }
        // Stays empty when every column and row is full, and the caller then gets null.
        if (!result.isEmpty) return result
        return null
    }

    /**
     * With fixed true, the item is added if its id is absent. Fixed ids, and any item without a
     * free slot, go to the end of the top sheet. With fixed false, the item with that id is
     * removed.
     */
    fun setItem(item: DimenUtils, fixed: Boolean) {
        if (fixed) {
            val indexOf = items.indexOfFirst { it.id == item.id }
            if (indexOf == -1) {
                if (isFixedItem(item)) {
                    val count = selectedCount()
                    item.inTopSheet = true
                    item.position = count
                } else {
                    val emptyRect = findFreeRect()
                    if (emptyRect != null && !emptyRect.isEmpty) {
                        item.location = emptyRect
                    } else {
                        val count = selectedCount()
                        item.inTopSheet = true
                        item.position = count
                    }
                }
                items.add(item)
            }
            // Saves only when a list has been stored before, so the defaults stay unsaved until
            // something writes them. This runs even when the id was already present.
            val string = prefs?.getString("saved_element", null)
            if (string.isNullOrBlank()) return
            saveItems()
        } else {
            val indexOf = items.indexOfFirst { it.id == item.id }
            if (indexOf != -1) {
                items.removeAt(indexOf)
            }
            val string = prefs?.getString("saved_element", null)
            // The id check is a plain substring test on the stored JSON text, so it skips the save
            // when the id does not appear in it.
            if (string.isNullOrBlank() || !string.contains(item.id.toString())) return
            saveItems()
        }
    }

    /**
     * 加载元素状态
     */
    fun loadItems() {
        // Returns without touching items when nothing has been saved, leaving setup to fall back
        // to loadDefaults.
        val string = prefs?.getString("saved_element", null)
        if (string.isNullOrBlank()) return
        items.clear()
        val arr = JSONArray(string)
        (0 until arr.length()).asSequence()
            .map {
                DimenUtils().apply { this.fromJson(arr.optString(it)) }
            }.forEach {
                // Icon resources are chosen by id after parsing, replacing whatever fromJson set.
                // Unknown ids get the default icon.
                it.iconStates = when (it.id) {
                    20001 -> {
                        intArrayOf(R.drawable.agi)
                    }

                    20002 -> {
                        // Item 20002 always starts from icon state 0 after loading.
                        it.iconState = 0
                        intArrayOf(R.drawable.agk, R.drawable.agj)
                    }

                    20003 -> {
                        intArrayOf(R.drawable.agl, R.drawable.agl)
                    }

                    20004 -> {
                        intArrayOf(R.drawable.afs)
                    }

                    20005 -> {
                        intArrayOf(R.drawable.aft, R.drawable.afu)
                    }

                    20006 -> {
                        intArrayOf(R.drawable.ag4, R.drawable.ag2, R.drawable.ag3)
                    }

                    20007 -> {
                        intArrayOf(R.drawable.ag1, R.drawable.ag0, R.drawable.afz, R.drawable.afy)
                    }

                    20008 -> {
                        intArrayOf(R.drawable.afw, R.drawable.afw)
                    }

                    20011 -> {
                        intArrayOf(R.drawable.afr, R.drawable.afp, R.drawable.afq)
                    }

                    else -> {
                        intArrayOf(R.drawable.afv)
                    }
                }
                items.add(it)
            }
        // Renumbers top-sheet positions in stored order: stored positions 0, 2 and 5 become 0, 1
        // and 2.
        items.filter { it.inTopSheet }.forEachIndexed { i, stringCode -> stringCode.position = i }
    }

    fun addDefaultItems() {
        // Item 20004 is always removed. Item 20011 is added only while
        // RemoteConfig.isBannerVisible() is true, and removed otherwise.
        setItem(DimenUtils().apply {
            this.id = 20004
            this.iconStates = intArrayOf(R.drawable.afs)
        }, false)
        setItem(DimenUtils().apply {
            this.id = 20011
            this.iconStates = intArrayOf(R.drawable.afr, R.drawable.afp, R.drawable.afq)
        }, RemoteConfig.isBannerVisible())
    }

    /**
     * Width and size are set before loading, because loadDefaults and findFreeRect build
     * rectangles from them. Loading happens only while the list is empty, so later calls just
     * update the dimensions.
     */
    fun setup(width: Int, size: Int) {
        totalWidth = width
        itemSize = size
        if (prefs == null) {
            prefs = context.getSharedPreferences("camera_element", 0)
        }
        if (items.isEmpty()) {
            loadItems()
            if (items.isEmpty()) {
                loadDefaults()
            }
            addDefaultItems()
        }
    }

    fun adjustRect(v: View, rect: Rect) {
        // Fills rect with the view's visible bounds in global coordinates. With offsetY 120, a top
        // of 300 becomes 180. An empty rect is not shifted.
        v.getGlobalVisibleRect(rect)
        if (offsetY != 0 && !rect.isEmpty) {
            rect.offset(0, -offsetY)
        }
    }
}
