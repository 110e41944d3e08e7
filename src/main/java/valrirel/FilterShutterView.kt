/*
 * Drives a camera shutter button and a slide-in filter picker, which is a category strip
 * (vp_cate_list) and a filter pager (vp_filter_list). Both lists read one AdConfig2 model, and the
 * model's selected index is the state they share. showPanel animates the shutter ring, then
 * openPanel attaches the adapter and slides the lists in; hidePanel reverses this and redraws the
 * collapsed shutter from the current filter. Each list's scrolling moves the other, and the
 * categoryScrolling and filterSelecting flags stop a programmatic scroll from bouncing back.
 * Download progress and failures come in through onFilterChanged and onFilterFailed, which write
 * the filter back into the model and refresh the adapter, shutter and listeners.
 */
package valrirel

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import app.camera.order.CameraUtils2
import app.cartoon.filter.download.Filter
import app.cartoon.filter.download.FilterKind
import app.camera.capture.ui.camera.picker.CategoryListener
import app.camera.hdr.base.ui.ActivityHolder
import app.display.hdr.device.ImageLoader
import app.ui.util.ToastUtils
import app.filter.loader.AdConfig2
import app.filter.loader.listener.DimenUtils
import app.filter.camera.ui.filter.shutter.IllegalStateFailure
import app.filter.camera.ui.filter.shutter.Sticker
import app.filter.camera.ui.filter.shutter.StringDecoder
import app.filter.camera.ui.filter.shutter.adapter.ViewPagerAdapter
import com.filter.camera.lite.R
import com.bramerel.edit.free.view.FilterViewPager
import org.n.account.ui.component.widget.CircleImageView

/**
 * Implements DimenUtils by passing get and size to the model and sending its filter callbacks to
 * onFilterChanged or onFilterFailed.
 */
class FilterShutterView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), DimenUtils {

    /**
     * Holds the filter list, the category sections and the selected index; nearly every method
     * reads currentIndex() from here instead of keeping its own copy.
     */
    private val model = AdConfig2()

    /**
     * Receives shutter clicks, filter selections and panel open/close events; while it is null
     * these events are dropped.
     */
    var mListener: Sticker? = null

    /**
     * Each size below is this value times a fraction from the companion object, truncated by
     * toInt; for a value of 1080 the results are bottom 118 (118.8), side 86, shutter 151, large
     * shutter 216 and reset 129.
     */
    private val density = CameraUtils2.getScreenWidth(context)
    private val bottomMarginPx = (BOTTOM_MARGIN * density).toInt()
    private val sideMarginPx = (SIDE_MARGIN * density).toInt()
    private val shutterSizePx = (SHUTTER_SIZE * density).toInt()
    private val shutterSizeLargePx = (SHUTTER_LARGE * density).toInt()
    private val resetSizePx = (RESET_SIZE * density).toInt()

    private var pagerAdapter: ViewPagerAdapter? = null

    /**
     * Receives the filter strength slider's changes, as 0..100 values.
     */
    private var valueListener: StringDecoder? = null
    /**
     * Guards showPanel and hidePanel so repeated calls do nothing, and makes pager page events
     * count only while the panel is open.
     */
    private var panelShown = false
    /**
     * Set when the category strip is touched or scrolled by scrollCategoryTo. It is cleared only
     * when the filter pager reports scroll state 0, and while it is set the pager's scrolling does
     * not move the category strip.
     */
    private var categoryScrolling = false
    /**
     * Set when the filter pager is touched or positioned silently, and cleared when the category
     * strip settles. scrollFilterTo reads it so that a category settle does not override a filter
     * the user just picked.
     */
    private var filterSelecting = false


    /**
     * Inflates the layout and starts with only the plain shutter visible. It sizes the shutter
     * ring and reset button from the screen-based pixel values, then wires the listeners, and
     * rebuilds the categories only if the model has no data yet.
     */
    init {
        LayoutInflater.from(context).inflate(com.lanlevel.cameraaccts.R.layout.a0n, this)

        findViewById<View?>(R.id.vp_cate_list)?.visibility = View.INVISIBLE
        findViewById<View?>(R.id.vp_filter_list)?.visibility = View.INVISIBLE
        findViewById<View?>(R.id.iv_filter_reset)?.visibility = View.INVISIBLE
        findViewById<View?>(R.id.v_shutter_progress)?.visibility = View.INVISIBLE
        findViewById<View?>(R.id.pb_filter_progress)?.visibility = View.INVISIBLE
        findViewById<View?>(R.id.v_shutter_none)?.visibility = View.VISIBLE
        findViewById<View?>(R.id.iv_shutter_filter)?.visibility = View.INVISIBLE

        // Reassigning layoutParams, rather than only mutating them, makes the view apply the new
        // size and margin.
        findViewById<CircularRingFrameLayout?>(R.id.fl_shutter)?.apply {
            layoutParams = (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                bottomMargin = bottomMarginPx
                height = shutterSizePx
                width = shutterSizePx
            }
        }

        findViewById<View?>(R.id.iv_filter_reset)?.apply {
            layoutParams = (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                bottomMargin = 0
                height = resetSizePx
                width = resetSizePx
            }
        }

        setupListeners()
        if (model.isEmptyData()) {
            loadCategories()
        }
    }

    /**
     * Clears the selection so the view does not keep a selected filter after it leaves the window.
     */
    override fun onDetachedFromWindow() {
        model.setSelectedIndex(-1)
        super.onDetachedFromWindow()
    }

    private fun setupListeners() {
        findViewById<FilterProgressBar?>(R.id.pb_filter_progress)?.apply {
            setProgressListener(object : app.camera.common.module.camera.progress.StringDecoder {
                override fun onProgressChanged(progress: Int) {
                    // Passes the slider value to the model together with the category strip's
                    // current item, or -1 when the strip is absent.
                    model.updateProgress(progress.toFloat(), this@FilterShutterView.findViewById<CategoryPickerView?>(R.id.vp_cate_list)?.getCurrentItem() ?: -1)
                    valueListener?.onProgressChanged(progress)
                }

                override fun onStopTrackingTouch(progress: Int) {
                    valueListener?.onProgressSet(progress)
                }

                override fun onStartTrackingTouch() {
                    valueListener?.onProgressCleared()
                }
            })
        }
        findViewById<DownloadProgressView?>(R.id.v_shutter_none)?.setOnClickListener {
            onShutterClick()
        }
        findViewById<CircleImageView?>(R.id.iv_shutter_filter)?.setOnClickListener {
            onShutterFilterClick()
        }
        findViewById<CategoryPickerView?>(R.id.vp_cate_list)?.setMListener(object : CategoryListener {
            override fun onTouch() {
                categoryScrolling = true
            }

            // When the category strip stops on a category, the pager jumps to that category's
            // first filter, and only then is filterSelecting cleared; clearing it first would let
            // a filter the user had chosen be overridden.
            override fun onSettled(position: Int) {
                scrollFilterTo(position)
                filterSelecting = false
            }

            override fun onItemSelected(position: Int) {
                scrollCategoryTo(position)
            }
        })
        findViewById<View?>(R.id.iv_filter_reset)?.setOnClickListener {
            onFilterResetClick()
        }
        findViewById<FilterViewPager?>(R.id.vp_filter_list)?.listener = object : ActivityHolder {
            override fun onScrollStateChanged(state: Int) {
                // Ends the category-driven scroll once the pager reports state 0, so that later
                // pager scrolls move the category strip again.
                if (state == 0) {
                    categoryScrolling = false
                }
            }

            override fun onTouch() {
                filterSelecting = true
            }

            // Commits the page with byUser false, so even the already-selected index is rebound
            // and reported, then redraws the adapter's pages.
            override fun onPageSelected(index: Int) {
                if (panelShown) {
                    syncCategoryWithFilter(index)
                    selectFilter(index)
                    pagerAdapter?.notifyDataSetChanged()
                }
            }

            // Fires repeatedly during a drag; byUser true makes selectFilter return early while
            // the position stays on the current index, and nothing happens while a category scroll
            // is driving the pager.
            override fun onPageScrolled(position: Int, isFragment: Boolean) {
                if (panelShown && !categoryScrolling) {
                    syncCategoryWithFilter(position)
                    selectFilter(position, true)
                }
            }
        }
    }

    /**
     * Finds the first filter whose section equals categoryId, selects it, opens the panel and then
     * places the pager on it without animation. If no filter matches, nothing changes; -1 is
     * ignored.
     */
    fun setCategoryId(categoryId: Int) {
        if (categoryId == -1) {
            return
        }
        val filters = model.filterList()
        for (i in filters.indices) {
            if (model.sectionForPosition(i) == categoryId) {
                setFilterPosition(i, true)
                // Read now so the callback, which runs after the open animation, uses the index
                // chosen here.
                val position = model.currentIndex()
                showPanel {
                    setFilterPositionSilently(position)
                }
                return
            }
        }
    }

    /**
     * filterId is used directly as a position in the model's filter list; after selecting it, the
     * panel opens and the plain shutter view is hidden once the animation ends.
     */
    fun setFilterId(filterId: Int) {
        if (filterId == -1) {
            return
        }
        setFilterPosition(filterId, true)
        val pos = model.currentIndex()
        showPanel {
            setFilterPositionSilently(pos)
            findViewById<View?>(R.id.v_shutter_none)?.visibility = View.GONE
        }
    }

    /**
     * Type 1 resets the progress bar background and type 2 sets the active one; any other value
     * does nothing.
     */
    fun setProgressBackground(type: Int) {
        if (type == 1) {
            val progressBar = findViewById<FilterProgressBar?>(R.id.pb_filter_progress)
            progressBar?.resetBackground()
            return
        }
        if (type == 2) {
            val progressBar2 = findViewById<FilterProgressBar?>(R.id.pb_filter_progress)
            progressBar2?.setActiveBackground()
        }
    }

    fun setRingCount(count: Int) {
        findViewById<CircularRingFrameLayout?>(R.id.fl_shutter)?.setRingCount(count)
    }

    fun setSelectedRingCount(count: Int) {
        findViewById<CircularRingFrameLayout?>(R.id.fl_shutter)?.setRingSelectedCount(count)
    }

    fun setValueChangeListener(listener: StringDecoder) {
        this.valueListener = listener
    }

    /**
     * Returns false when the back press was used to close the panel, and true when the caller
     * should handle it.
     */
    fun handleBack(): Boolean {
        if (panelShown) {
            hidePanel()
            return false
        }
        return true
    }

    /**
     * For a selected filter above index 0 that is disabled but at progress 100, asks the adapter
     * to redraw its page.
     */
    fun updateFilterState() {
        if (model.currentIndex() <= 0) {
            return
        }
        val it = model.currentFilter() ?: return

        if (!it.enabled && it.progress == 100) {
            pagerAdapter?.onFilterSelected(model.currentIndex(), it, false)
        }
    }

    /**
     * Drops the selection and rebuilds the sections, adapter and pager position from the model.
     */
    fun reset() {
        model.setSelectedIndex(-1)
        loadCategories()
    }

    /**
     * Shows the shadow, sets the ring count to 1 and makes both shutter views tappable again.
     */
    fun enableShutter() {
        findViewById<View?>(R.id.view_shadow)?.visibility = View.VISIBLE
        findViewById<CircularRingFrameLayout?>(R.id.fl_shutter)?.setRingCount(1)
        findViewById<CircleImageView?>(R.id.iv_shutter_filter)?.isClickable = true
        findViewById<DownloadProgressView?>(R.id.v_shutter_none)?.isClickable = true
    }

    /**
     * Unlike enableShutter, this also closes the panel if it is open.
     */
    fun disableShutter() {
        findViewById<View?>(R.id.view_shadow)?.visibility = View.GONE
        hidePanel()
        findViewById<CircleImageView?>(R.id.iv_shutter_filter)?.isClickable = false
        findViewById<DownloadProgressView?>(R.id.v_shutter_none)?.isClickable = false
    }

    /**
     * Redraws the collapsed shutter from the selected filter. A missing filter or "Original" shows
     * the plain shutter, and otherwise the branch depends on fromSource and status.
     */
    private fun updateShutterView() {
        val currentFilter = model.currentFilter()
        if (currentFilter == null || "Original" == currentFilter.name) {
            findViewById<DownloadProgressView?>(R.id.v_shutter_none)?.visibility = View.VISIBLE
            return
        }

        // fromSource 0 filters need no download, so the progress ring is hidden.
        // Uri.parse(...).path drops the scheme, so a previewUrl of x.png loads from
        // /android_asset/x.png.
        if (currentFilter.fromSource == 0) {
            findViewById<DownloadProgressView?>(R.id.v_shutter_progress)?.visibility = View.GONE
            val shutterFilter = findViewById<CircleImageView?>(R.id.iv_shutter_filter)
            shutterFilter?.run {
                visibility = View.VISIBLE
                // Bundled filters load their preview from the app's assets
                ImageLoader.load(this, Uri.parse("file:///android_asset/" + currentFilter.previewUrl).path)
            }
        } else if (currentFilter.status == 1 || currentFilter.status == 4) {
            // Status 1 or 4: shows the remote preview with the progress ring set to the filter's
            // progress.
            findViewById<CircleImageView?>(R.id.iv_shutter_filter)?.visibility = View.VISIBLE
            ImageLoader.load(findViewById<CircleImageView>(R.id.iv_shutter_filter), currentFilter.previewUrl)
            findViewById<DownloadProgressView?>(R.id.v_shutter_progress)?.apply {
                visibility = View.VISIBLE
                setProgress(currentFilter.progress)
            }
        } else if (currentFilter.status == 3) {
            // Status 3 (onFilterFailed sets this): the preview image is hidden and the plain
            // shutter is shown.
            findViewById<CircleImageView?>(R.id.iv_shutter_filter)?.visibility = View.GONE
            ImageLoader.load(findViewById<CircleImageView>(R.id.iv_shutter_filter), currentFilter.previewUrl)
            findViewById<DownloadProgressView?>(R.id.v_shutter_none)?.visibility = View.VISIBLE
        } else {
            // Any other status shows the preview image.
            findViewById<CircleImageView?>(R.id.iv_shutter_filter)?.visibility = View.VISIBLE
            ImageLoader.load(findViewById<CircleImageView>(R.id.iv_shutter_filter), currentFilter.previewUrl)

            if (currentFilter.progress != 100) {
                findViewById<DownloadProgressView?>(R.id.v_shutter_progress)?.visibility = View.GONE
            }
        }
    }

    /**
     * Skips moving the pager when the user is picking filters and the strip's current category is
     * already the model's selected section. Otherwise it jumps to the category's first index,
     * which sectionStart gives; -1 means there is none.
     */
    private fun scrollFilterTo(categoryPosition: Int) {
        val currentPosition = findViewById<CategoryPickerView?>(R.id.vp_cate_list)?.getCurrentItem() ?: -1
        if (!filterSelecting || !model.isSelectedSection(currentPosition)) {
            val index = model.sectionStart(categoryPosition)
            if (index > -1) {
                findViewById<FilterViewPager?>(R.id.vp_filter_list)?.setCurrentItem(index, true)
            }
        }
    }

    /**
     * clearAnimation stops any slide-in first, so the pager is shown and repositioned to the
     * model's index straight away.
     */
    private fun showFilterPager() {
        findViewById<FilterViewPager?>(R.id.vp_filter_list)?.run {
            clearAnimation()
            visibility = View.VISIBLE
            setMargin()
            setCurrentItem(model.currentIndex())
        }
        pagerAdapter?.notifyDataSetChanged()
    }

    /**
     * Hides the lists, slider and reset button at once, while the shutter ring shrinks through an
     * animation.
     */
    private fun hidePanel() {
        if (!panelShown) {
            return
        }
        panelShown = false

        findViewById<CategoryPickerView?>(R.id.vp_cate_list)?.run {
            clearAnimation()
            visibility = View.INVISIBLE
        }
        findViewById<FilterViewPager?>(R.id.vp_filter_list)?.run {
            clearAnimation()
            visibility = View.INVISIBLE
        }
        findViewById<FilterProgressBar?>(R.id.pb_filter_progress)?.visibility = View.INVISIBLE
        findViewById<View?>(R.id.iv_filter_reset)?.visibility = View.INVISIBLE
        // Runs before the animation so the collapsed shutter already shows the filter picked in
        // the panel.
        updateShutterView()
        // Passes the same four sizes as showPanel but with each pair swapped; onPanelClosed fires
        // only from the animation's end callback.
        IllegalStateFailure.animateShutter(findViewById<CircularRingFrameLayout>(R.id.fl_shutter), shutterSizeLargePx, shutterSizePx, sideMarginPx, bottomMarginPx, {
            mListener?.onPanelClosed()
        })
    }

    /**
     * Sets categoryScrolling before scrolling so the pager's onPageScrolled stops pulling the
     * strip back until the pager is idle again.
     */
    private fun scrollCategoryTo(index: Int) {
        val currentIndex = findViewById<CategoryPickerView?>(R.id.vp_cate_list)?.getCurrentItem()
        if (currentIndex == null || currentIndex != index) {
            categoryScrolling = true
            findViewById<CategoryPickerView?>(R.id.vp_cate_list)?.smoothScrollToPosition(index)
        }
    }

    /**
     * Stores the index, updates the panel views through bindFilter and reports the selection. When
     * the index has no filter, nothing is bound or reported.
     */
    private fun selectFilter(index: Int, byUser: Boolean = false) {
        if (byUser && model.currentIndex() == index) {
            return
        }
        model.setSelectedIndex(index)
        val current = model.currentFilter() ?: return
        bindFilter(current, byUser)
        mListener?.onFilterSelected(current, index, byUser, panelShown)
    }

    /**
     * Sets filterSelecting first so that a category settle caused by this jump does not move the
     * pager back, then moves without animation.
     */
    private fun setFilterPositionSilently(index: Int) {
        filterSelecting = true
        findViewById<FilterViewPager?>(R.id.vp_filter_list)?.setCurrentItem(index, false)
    }

    /**
     * Stores the index and rebuilds through loadCategories, which also moves the pager to it. When
     * the filter can be used now (online preview path, cached download or fromSource 0), it is
     * pushed to both listeners with percent scaled to 0..100, so 0.75 becomes 75.
     */
    private fun setFilterPosition(index: Int, byUser: Boolean = false) {
        if (index == -1) {
            return
        }
        model.setSelectedIndex(index)
        loadCategories()
        if (byUser) {
            updateShutterView()
        }
        val current = model.currentFilter()
        if (current == null) {
            return
        }
        if (current.onLinePreviewPath?.isNotEmpty() == true || FilterKind.INSTANCE.getCachedDownload(current) != null || current.fromSource == 0) {
            mListener?.onFilterUpdated(current)
            valueListener?.onProgressSet((current.percent * 100).toInt())
        }
    }

    /**
     * Sets panelShown before the animation, so a second call during the animation returns early;
     * the lists appear only when openPanel runs from the animation callback.
     */
    fun showPanel(onComplete: (() -> Unit)? = null) {
        if (panelShown) {
            return
        }
        panelShown = true
        // With no data the rebuild is skipped here; loadCategories would call hidePanel if
        // buildSections left the model empty.
        if (!model.isEmptyData()) {
            loadCategories()
        }
        IllegalStateFailure.animateShutter(findViewById<CircularRingFrameLayout>(R.id.fl_shutter), shutterSizePx, shutterSizeLargePx, bottomMarginPx, sideMarginPx, {
            openPanel(onComplete)
        })
    }

    fun toggleShutterPanel() {
        if (panelShown) {
            hidePanel()
        } else {
            showPanel()
        }
    }

    /**
     * Returns early if the panel was closed while the ring was growing.
     */
    private fun openPanel(onComplete: (() -> Unit)?) {
        if (!panelShown) {
            return
        }
        findViewById<FilterViewPager?>(R.id.vp_filter_list)?.setAdapter(pagerAdapter)
        showFilterPager()
        updateFilterState()

        // At index 0 or below (nothing or the first filter selected) the category strip stays
        // hidden; otherwise it slides in.
        if (model.currentIndex() <= 0) {
            findViewById<CategoryPickerView?>(R.id.vp_cate_list)?.visibility = View.GONE
            findViewById<CircleImageView?>(R.id.iv_shutter_filter)?.visibility = View.GONE
        } else {
            findViewById<CategoryPickerView?>(R.id.vp_cate_list)?.run {
                visibility = View.VISIBLE
                val animation = AnimationUtils.loadAnimation(context, com.qq.e.R.anim.slide_right_in)
                setAnimation(animation)
            }
            findViewById<CircleImageView?>(R.id.iv_shutter_filter)?.visibility = View.GONE
        }
        findViewById<DownloadProgressView?>(R.id.v_shutter_none)?.visibility = View.GONE
        findViewById<DownloadProgressView?>(R.id.v_shutter_progress)?.visibility = View.INVISIBLE
        // The slide-in's end callback is where the selection is applied and onPanelOpened and
        // onComplete run, so callers of showPanel see a fully opened panel.
        findViewById<FilterViewPager?>(R.id.vp_filter_list)?.run {
            val animation = AnimationUtils.loadAnimation(context, com.qq.e.R.anim.slide_right_in)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    // The panel may have been closed during the slide, and in that case nothing is
                    // selected or reported.
                    if (!panelShown) {
                        return
                    }
                    this@FilterShutterView.findViewById<CategoryPickerView?>(R.id.vp_cate_list)?.clearAnimation()
                    showFilterPager()
                    selectFilter(model.currentIndex())
                    mListener?.onPanelOpened()
                    onComplete?.invoke()
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
            setAnimation(animation)
        }
    }

    /**
     * Rebuilds the sections and makes a new adapter on every call, so any older pagerAdapter is
     * replaced. Adapter taps jump the pager silently or go through onShutterPressed, and the pager
     * is set to the model's index without animation.
     */
    private fun loadCategories() {
        model.buildSections()
        if (model.isEmptyData()) {
            hidePanel()
            return
        }
        findViewById<CategoryPickerView?>(R.id.vp_cate_list)?.setData(model.categories())
        pagerAdapter = ViewPagerAdapter(model).apply {
            onCategoryChanged { position ->
                setFilterPositionSilently(position)
            }
            onFilterChanged { index ->
                onShutterPressed(index)
            }
        }
        findViewById<FilterViewPager?>(R.id.vp_filter_list)?.run {
            setAdapter(pagerAdapter)
            setCurrentItem(model.currentIndex(), false)
        }
    }

    /**
     * Marks the filter disabled with status 2 and progress 0, then runs the same refresh as a
     * progress update.
     */
    fun onFilterPending(f: Filter) {
        f.apply {
            enabled = false
            progress = 0
            status = 2
        }
        onFilterChanged(f)
    }

    private fun onShutterClick() {
        mListener?.onShutterClicked()
    }

    private fun onShutterFilterClick() {
        onShutterPressed(model.currentIndex())
    }

    private fun syncCategoryWithFilter(position: Int) {
        if (categoryScrolling) {
            return
        }
        val index = model.sectionForPosition(position)
        if (index > -1) {
            val currentIndex = findViewById<CategoryPickerView?>(R.id.vp_cate_list)?.getCurrentItem()
            if (currentIndex == null || index != currentIndex) {
                findViewById<CategoryPickerView?>(R.id.vp_cate_list)?.smoothScrollToPosition(index)
            }
        }
    }

    /**
     * Status 1 or 4 shows a toast. Status 3 with the panel open is switched to 4, enabled with
     * progress 0, downloaded and reported as a selection. Status 3 with the panel closed, and any
     * other status, counts as a shutter click; position is used only in the selection report.
     */
    private fun onShutterPressed(position: Int) {
        val filter = model.currentFilter() ?: return

        val kind = filter.status
        if (kind != 1) {
            if (kind != 3) {
                if (kind != 4) {
                    mListener?.onShutterClicked()
                    return
                }
            } else if (panelShown) {
                filter.apply {
                    this.status = 4
                    enabled = true
                    progress = 0
                }
                model.download(context, filter, this)
                mListener?.onFilterSelected(filter, position, false, panelShown)
                return
            } else {
                mListener?.onShutterClicked()
                return
            }
        }
        ToastUtils.showMessage(context, com.lanlevel.cameraaccts.R.string.amu)
    }

    /**
     * Moving to page 0 runs the pager's page callbacks, which select the first filter.
     */
    private fun onFilterResetClick() {
        findViewById<FilterViewPager?>(R.id.vp_filter_list)?.setCurrentItem(0)
    }

    /**
     * Stores the filter's index, then sets the slider, reset button and category strip, and tells
     * mListener which filter to preview. Until a filter is usable it is told about the original
     * filter.
     */
    private fun bindFilter(filter: Filter, byUser: Boolean) {
        model.setSelectedIndex(model.indexOfFilter(filter))

        if ("Original" == filter.name) {
            findViewById<CategoryPickerView?>(R.id.vp_cate_list)?.visibility = View.INVISIBLE
            findViewById<FilterProgressBar?>(R.id.pb_filter_progress)?.visibility = View.INVISIBLE
            findViewById<View?>(R.id.iv_filter_reset)?.visibility = View.INVISIBLE
            mListener?.onFilterUpdated(filter)
            return
        }

        // Status 3: the original filter is previewed and the slider stays hidden.
        if (filter.status == 3) {
            findViewById<FilterProgressBar?>(R.id.pb_filter_progress)?.visibility = View.INVISIBLE
            findViewById<View?>(R.id.iv_filter_reset)?.visibility = View.INVISIBLE
            findViewById<CategoryPickerView?>(R.id.vp_cate_list)?.visibility = View.VISIBLE
            mListener?.onFilterUpdated(FilterKind.INSTANCE.getOriginalFilter())
            return
        }
        // Status 1 with progress below 100: the filter is still downloading, so the original
        // filter is previewed.
        if (filter.status == 1 && filter.progress < 100) {
            findViewById<FilterProgressBar?>(R.id.pb_filter_progress)?.visibility = View.INVISIBLE
            findViewById<View?>(R.id.iv_filter_reset)?.visibility = View.INVISIBLE
            findViewById<CategoryPickerView?>(R.id.vp_cate_list)?.visibility = View.VISIBLE
            mListener?.onFilterUpdated(FilterKind.INSTANCE.getOriginalFilter())
            return
        }
        // The filter has no preview path, no cached download and is not bundled. During a drag
        // (byUser) the method stops here, so swiping past a filter does not start a download;
        // otherwise the filter is set to status 1 with progress 0 and the download starts.
        if ((filter.onLinePreviewPath == null || filter.onLinePreviewPath?.isEmpty() == true) && FilterKind.INSTANCE.getCachedDownload(filter) == null && filter.fromSource != 0) {
            findViewById<CategoryPickerView?>(R.id.vp_cate_list)?.visibility = View.VISIBLE
            findViewById<View?>(R.id.iv_filter_reset)?.visibility = View.INVISIBLE
            if (byUser) {
                return
            }
            filter.apply {
                status = 1
                enabled = true
                progress = 0
            }
            findViewById<FilterProgressBar?>(R.id.pb_filter_progress)?.apply {
                visibility = View.INVISIBLE
                setProgress(filter.percent * 100)
            }
            model.download(context, filter, this)
            mListener?.onFilterUpdated(FilterKind.INSTANCE.getOriginalFilter())
        } else {
            // The filter is usable. The slider shows its percent, scaled to 0..100, and
            // scheduleHide is called; mListener is told about the filter only when
            // onLinePreviewPath is not null.
            findViewById<FilterProgressBar?>(R.id.pb_filter_progress)?.apply {
                visibility = View.VISIBLE
                setProgress(filter.percent * 100)
                scheduleHide()
            }
            findViewById<View?>(R.id.iv_filter_reset)?.visibility = View.VISIBLE
            if (filter.onLinePreviewPath != null) {
                mListener?.onFilterUpdated(filter)
            }
            findViewById<CategoryPickerView?>(R.id.vp_cate_list)?.visibility = View.VISIBLE
        }
    }

    /**
     * Writes the changed filter back into the model list and the adapter; a filter the model does
     * not know (-1) is ignored. Only when it is the selected filter does it also rebind the panel
     * or redraw the shutter.
     */
    fun onFilterChanged(f: Filter) {
        val index = model.indexOfFilter(f)
        if (index == -1) {
            return
        }
        model.filterList()[index] = f

        pagerAdapter?.onFilterSelected(index, f, true)

        if (!panelShown) {
            // With the panel closed, the ring's progress follows whichever filter changed, not
            // only the selected one.
            findViewById<DownloadProgressView?>(R.id.v_shutter_progress)?.setProgress(f.progress)
        }

        if (model.currentIndex() == index && panelShown) {
            if (f.status == 3) {
                findViewById<DownloadProgressView?>(R.id.v_shutter_progress)?.visibility = View.GONE
            }
            // Re-running selectFilter with byUser false rebinds the selected filter, so a finished
            // download applies at once.
            selectFilter(model.currentIndex())
        } else if (model.currentIndex() == index && !panelShown) {
            updateShutterView()

            if (f.status == 3) {
                findViewById<DownloadProgressView?>(R.id.v_shutter_progress)?.visibility = View.GONE
                findViewById<DownloadProgressView?>(R.id.v_shutter_none)?.visibility = View.VISIBLE
                findViewById<CircleImageView>(R.id.iv_shutter_filter).visibility = View.GONE
                return
            }
            // With the panel closed, a status 2 filter with a preview path is applied and its
            // strength is sent to valueListener.
            if (f.status == 2 && f.onLinePreviewPath != null) {
                mListener?.onFilterUpdated(f)
                valueListener?.onProgressSet((f.percent * 100).toInt())
            }
        }
    }

    /**
     * The toast is shown even when the filter is null; a known filter is then marked disabled with
     * status 3 and refreshed.
     */
    fun onFilterFailed(f: Filter?) {
        ToastUtils.showMessage(context, com.lanlevel.cameraaccts.R.string.ac5)
        if (f == null) {
            return
        }
        f.apply {
            enabled = false
            progress = 0
            status = 3
        }
        onFilterChanged(f)
    }

    override fun get(position: Int): Filter? = model.get(position)

    override fun size(): Int = model.size()

    override fun onFilterProgress(filter: Filter) = onFilterChanged(filter)

    override fun onFilterReady(filter: Filter) = onFilterChanged(filter)

    /**
     * The interface's onFilterUpdated callback goes to onFilterFailed, so it shows the toast and
     * sets status 3.
     */
    override fun onFilterUpdated(filter: Filter?) = onFilterFailed(filter)

    /**
     * Fractions of the CameraUtils2.getScreenWidth value, turned into pixels by the fields at the
     * top of the class.
     */
    companion object {
        private const val BOTTOM_MARGIN = 0.11f
        private const val SIDE_MARGIN = 0.08f
        private const val SHUTTER_SIZE = 0.14f
        private const val SHUTTER_LARGE = 0.2f
        private const val RESET_SIZE = 0.12f
    }
}
