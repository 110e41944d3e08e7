/*
 * Edits a photo collage: it reads the chosen photo paths and layout parameters from the intent,
 * drops files that no longer exist, decodes the photos with Glide and places them into a
 * PuzzleView laid out by a PuzzleLayout. Bottom-bar items open adjust panels for layout,
 * background and border; each panel changes live fields and the view at once, while a second set
 * of saved fields holds the last confirmed state, so confirming copies live to saved and closing
 * or going back restores from saved. The title text of the panel area records which panel is open,
 * and confirm, cancel and reporting all branch on it. Saving renders the view to a bitmap, writes
 * it on a background task through the router, shows progress through SaveProgressHelper and opens
 * the result page from the finish listener. A weak-reference Handler refreshes the layout
 * thumbnail list whenever the photo bitmaps change.
 */
package valrirel

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.category.data.SolidMaterial
import app.data.module.model.SavedImage
import app.ui.base.BaseActivity
import app.display.hdr.device.ImageLoader
import app.common.core.base.helper.ClickThrottle
import app.main.module.feature.download.entity.base.MaterialItem
import app.main.module.feature.download.listener.DownloadListener
import app.main.module.feature.download.manager.MaterialDownloader
import app.main.module.feature.puzzle.PuzzleFileUtils
import app.main.module.feature.puzzle.PuzzleServiceLocator
import app.main.module.feature.puzzle.PuzzleUtils
import app.main.module.feature.puzzle.R
import app.puzzle.edit.PuzzleBackColorAdapter
import app.puzzle.edit.PuzzleBackgroundAdapter
import app.puzzle.edit.PuzzleBottomAdapter
import app.main.module.feature.puzzle.adapter.PuzzleLayoutAdapter
import app.gallery.core.feature.puzzle.AppHolder
import app.ui.grid.layout.Layer as PuzzleLayout
import app.main.module.feature.puzzle.layout.PuzzlePiece
import app.main.module.feature.utils.task.SaveProgressHelper
import app.ui.util.ToastUtils
import app.main.module.user.helper.UserInfoManager
import app.download.service.DownloadTask
import bolts.Task
import collage.lib.core.layout.puzzle.view.PuzzleView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File
import java.lang.ref.WeakReference

class PuzzleEditActivity : BaseActivity(), View.OnClickListener {
    private var screenWidth = 0
    private var saveReceiver: SaveProgressHelper.ProgressReceiver? = null
    private var puzzleView: PuzzleView? = null
    /**
     * Set when a layout is chosen in the layout panel, which previews it at once; restoreLayout
     * then rebuilds the layout from the confirmed type and theme, and clears the flag.
     */
    private var needReload = false
    private var outerBorderSeekBar: SeekBar? = null
    private var themeId = 0
    private var savedImage: SavedImage? = null
    private var pieceRadian = 0f
    private var saveProgressHelper: SaveProgressHelper? = null
    private var selectedBackgroundBitmap: Bitmap? = null
    private var cornerSeekBar: SeekBar? = null
    private var puzzleLayout: PuzzleLayout? = null
    /**
     * Layout type picked in the layout panel but not yet confirmed; onSaveLayout copies it into
     * photoType.
     */
    private var pendingType = 0
    private var innerBorderSeekBar: SeekBar? = null
    private var bottomLayout: View? = null
    private var llBottomAdjust: View? = null

    // 3 means no adjust panel is open
    private var editMode = 0
    private var photoPaths: ArrayList<String>? = null
    private var photoType = 0
    private var rlBottomAdjust: View? = null
    private var pieceSize = 0
    private var layoutAdapter: PuzzleLayoutAdapter? = null
    private var llBottomAdjustBorderCorner: View? = null
    private var llBottomAdjustLayout: View? = null
    private var bitmapHandler: BitmapHandler? = null
    private var llBottomEditLayout: LinearLayout? = null
    private var bgColorRecycler: RecyclerView? = null
    /**
     * Confirmed border values, restored by restoreBorder when the border panel is cancelled;
     * canvasScale, piecePadding and pieceRadian are their live counterparts written by the seek
     * bars.
     */
    private var savedCanvasScale = 0f
    private var bgPicRecycler: RecyclerView? = null
    private var bgPicAdapter: PuzzleBackgroundAdapter? = null
    private var bottomAdapter: PuzzleBottomAdapter? = null
    private var canvasScale = 0f
    private var bgColorAdapter: PuzzleBackColorAdapter? = null
    private var piecePadding = 0f
    /**
     * Decoded photos in photo order, sized to the smaller of the photo count and the layout's area
     * count; slots whose decode failed stay null. Filled by loadBitmaps and patched by
     * onActivityResult.
     */
    private var bitmapArray: Array<Bitmap?>? = null
    private var formSource: String? = null
    private var isLocker = false
    private var savedPieceRadian = 0f
    private var titleText: TextView? = null
    private var seekBar: SeekBar? = null
    /**
     * Theme picked in the layout panel but not yet confirmed; onSaveLayout copies it into themeId.
     */
    private var pendingThemeId = 0
    /**
     * Progress of seekBar taken when a non-main editMode opens the adjust bar, written back by
     * onCancelEdit.
     */
    private var seekProgressBackup = 0
    private var savedBackgroundBitmap: Bitmap? = null
    private var layoutRecycler: RecyclerView? = null
    private var bgColorTab: TextView? = null
    private var llBottomAdjustBackground: View? = null
    private var bottomRecycler: RecyclerView? = null
    private var bgPicTab: TextView? = null
    /**
     * Copy of bitmapArray handed to the layout adapter for its thumbnails; rebuilt by
     * loadBitmapList.
     */
    private var bitmapList = ArrayList<Bitmap?>()
    private var version = ""
    /**
     * The saved* background fields hold the confirmed background and the un-prefixed ones the live
     * choice; a position of -1 marks no selection in that adapter.
     */
    private var savedBackgroundColor = -1
    private var savedColorPosition = -1
    private var savedPicPosition = -1
    private var backgroundColor = -1
    private var colorPosition = -1
    private var picPosition = -1
    /**
     * Confirmed layout list position; pendingLayoutPosition is the one picked but not yet
     * confirmed.
     */
    private var layoutPosition = 1
    private var pendingLayoutPosition = 1
    /**
     * Nullable because onCreate assigns it from puzzleView?.getPiecePadding(); restoreBorder
     * treats null as 0.
     */
    private var savedPiecePadding: Float? = 0f
    /**
     * Passed to showSaving in runSaveFlow so the save flow ends in doSaveFinish.
     */
    private val saveFinishListener = SaveProgressHelper.OnSaveFinishListener { doSaveFinish() }

    /**
     * Holds the activity only through a WeakReference, so a message still queued does not keep a
     * destroyed activity alive; after collection the message is dropped. Created in onCreate, so
     * the no-argument Handler binds to the main thread's Looper. Message code 119 triggers
     * loadBitmapList and is sent by applyBitmaps and onActivityResult.
     */
    class BitmapHandler(activity: PuzzleEditActivity) : Handler() {
        val activityRef: WeakReference<PuzzleEditActivity> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 119) {
                val activity = activityRef.get()
                activity?.loadBitmapList()
            }
        }
    }

    /**
     * Receives the photo chosen through onTapMore, which uses request code 1000. The picked image
     * is decoded at a screenWidth square in RGB_565 and replaces the piece the view is handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000) {
            val uri = data?.data
            Glide.with(this)
                .asBitmap()
                .load(uri)
                .override(screenWidth, screenWidth)
                .format(DecodeFormat.PREFER_RGB_565)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        puzzleView?.replacePiece(resource, "")
                        // Falls back to 0 when the view is missing.
                        val index = puzzleView?.handlingPiecePosition ?: 0
                        val srcPath = PuzzleFileUtils.getPathFromUri(this@PuzzleEditActivity, uri)
                        // The path list and bitmap array are only updated when the URI resolves to
                        // a file path and more than one photo is in use; otherwise only the view's
                        // piece changes.
                        if (srcPath != null && (photoPaths?.size ?: 0) > 1) {
                            val inBounds = index >= 0 && index < photoPaths!!.size
                            if (inBounds) {
                                // Remove then add at the same index keeps the list order, so index
                                // i still matches piece i.
                                photoPaths?.removeAt(index)
                                photoPaths?.add(index, srcPath)
                                bitmapArray?.let { it[index] = resource }
                                // Rebuilds the layout thumbnails with the new bitmap.
                                bitmapHandler?.sendEmptyMessage(119)
                            }
                        }
                    }
                })
        }
    }

    /**
     * While an adjust panel is open, back only closes it and restores the main
     * bar. The page is left only from the main bar.
     */
    override fun onBackPressed() {
        // Any editMode other than 3 is reset and the main bar shown again, without leaving the
        // page.
        if (editMode != 3) {
            editMode = 3
            onCancelEditHelper()
            return
        }
        // The panels opened by show*Panel leave editMode alone, so an open panel is caught here
        // and rolled back just as the close button would.
        if (rlBottomAdjust?.visibility == View.VISIBLE) {
            onCancelEdit()
            onCancelEditHelper()
            return
        }
        PuzzleServiceLocator.getReporter()?.reportClick("back_btn", "collage_edit_page")
        super.onBackPressed()
    }

    override fun getLayoutResId(): Int = R.layout.activity_puzzle_edit

    /**
     * onCancelEditHelper runs after every click so bar visibility always matches editMode as the
     * handler left it.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.edit_button -> onEditClicked()
            R.id.save_button -> {
                // The save runs only when ClickThrottle.canClick() returns true.
                if (!ClickThrottle.canClick()) return
                runSaveFlow()
            }
            R.id.img_save -> onSaveImageClicked()
            R.id.img_close -> onCancelEdit()
            R.id.tv_background_color -> showBgColorTab()
            R.id.tv_background_pic -> showBgPicTab()
        }
        onCancelEditHelper()
    }

    /**
     * Order matters: filterMissingPhotos must run before the piece count is checked, the layout
     * must exist before initViews hands it to the view, and the photos are loaded only once the
     * view has been posted to.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenWidth = resources.displayMetrics.widthPixels
        formSource = intent.getStringExtra("form_source")
        photoType = intent.getIntExtra("type", 0)
        pieceSize = intent.getIntExtra("piece_size", 0)
        isLocker = intent.getBooleanExtra("is_locker", false)
        themeId = intent.getIntExtra("theme_id", 0)
        version = intent.getStringExtra("version") ?: ""
        photoPaths = intent.getStringArrayListExtra("photo_path")
        saveProgressHelper = SaveProgressHelper()
        // Replaces the intent's piece_size with the number of surviving paths; if no path list was
        // passed, the intent value stays.
        filterMissingPhotos()
        // No usable photo left: close at once with a hint toast.
        if (pieceSize == 0) {
            finish()
            ToastUtils.showToast(this, R.string.select_1_9_photos)
            return
        }
        puzzleLayout = PuzzleUtils.getPuzzleLayout(photoType, pieceSize, themeId)
        bitmapHandler = BitmapHandler(this)
        initViews()
        initLayoutList()
        initBgColorList()
        initBgPicList()
        // In v2 the main edit bar starts hidden; loadBitmaps opens the layout panel once the
        // photos are in.
        if ("v2" == version) {
            llBottomEditLayout?.visibility = View.GONE
        }
        // With a zero count from the app config, the background picture tab and its list are
        // hidden, leaving colors only.
        if (AppHolder.AppConfig.getInstance().getCount() == 0) {
            bgPicTab?.visibility = View.GONE
            bgPicRecycler?.visibility = View.GONE
        }
        // post defers decoding until the view has been laid out.
        puzzleView?.post { loadBitmaps() }
        // Captures the padding initViews applied, so cancelling the border panel before any
        // confirm restores it.
        savedPiecePadding = puzzleView?.getPiecePadding()
        SaveProgressHelper.preload(this, 52)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the path and bitmap lists and frees the save helper and its receiver with the
        // page.
        photoPaths?.clear()
        bitmapList.clear()
        saveProgressHelper?.unregisterReceiver(this, saveReceiver)
        saveProgressHelper?.release()
        saveReceiver = null
    }

    override fun onResume() {
        super.onResume()
        // Marks the save helper active each time the page returns to the foreground.
        saveProgressHelper?.setActive(true)
    }

    override fun onStart() {
        super.onStart()
        // The photo count is sent as a string, "0" when there are no paths.
        PuzzleServiceLocator.getReporter()?.reportPageShow(
            "collage_edit_page",
            formSource ?: "",
            photoPaths?.size?.toString() ?: "0",
            "",
            0,
            UserInfoManager.getInstance(applicationContext).getUserType(),
            puzzleLayout?.getId() ?: ""
        )
    }

    /**
     * Finds every view, wires the click targets, then configures the PuzzleView with the current
     * layout and starts in the main-bar state (editMode 3).
     */
    fun initViews() {
        puzzleView = findViewById(R.id.puzzle_view)
        seekBar = findViewById(R.id.seek_bar)
        rlBottomAdjust = findViewById(R.id.rl_bottom_adjust)
        llBottomAdjust = findViewById(R.id.ll_bottom_adjust)
        llBottomAdjustLayout = findViewById(R.id.ll_bottom_adjust_layout)
        llBottomAdjustBackground = findViewById(R.id.ll_bottom_adjust_background)
        llBottomAdjustBorderCorner = findViewById(R.id.ll_bottom_adjust_border_corner)
        outerBorderSeekBar = findViewById(R.id.seek_bar_outer_border)
        innerBorderSeekBar = findViewById(R.id.seek_bar_inner_border)
        cornerSeekBar = findViewById(R.id.seek_bar_corner)
        bottomLayout = findViewById(R.id.bottom_layout)
        titleText = findViewById(R.id.tv_txt)
        layoutRecycler = findViewById(R.id.rcv_layout)
        bgColorRecycler = findViewById(R.id.rcv_background_color)
        bgPicRecycler = findViewById(R.id.rcv_background_pic)
        bgColorTab = findViewById(R.id.tv_background_color)
        bgPicTab = findViewById(R.id.tv_background_pic)
        llBottomEditLayout = findViewById(R.id.ll_bottom_edit)
        bgColorTab?.setOnClickListener(this)
        bgPicTab?.setOnClickListener(this)
        findViewById<View>(R.id.img_close).setOnClickListener(this)
        findViewById<View>(R.id.img_save).setOnClickListener(this)
        findViewById<View>(R.id.edit_button).setOnClickListener(this)
        initBottomPanels()
        puzzleView?.let {
            // Starting gap between pieces; onCreate reads this back as the confirmed padding.
            it.setPiecePadding(5f)
            it.setPuzzleLayout(puzzleLayout)
            it.setTouchEnable(true)
            it.setNeedDrawLine(false)
            it.setNeedDrawOuterLine(false)
            it.setAnimateDuration(300)
            // Bottom-bar items are enabled only while a piece is selected.
            it.setOnPieceSelectedListener(object : PuzzleView.OnPieceSelectedListener {
                override fun onNothingSelected() {
                    setPieceSelected(false)
                }

                override fun onPieceSelected(piece: PuzzlePiece, position: Int) {
                    setPieceSelected(true)
                }
            })
        }
        findViewById<TextView>(R.id.save_button).setOnClickListener(this)
        editMode = 3
        // Progress is applied as piece padding when editMode is 1 and as corner radian when it is
        // 2; any other mode ignores the bar.
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                when (editMode) {
                    1 -> puzzleView?.setPiecePadding(progress.toFloat())
                    2 -> puzzleView?.setPieceRadian(progress.toFloat())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })
        setupSeekBars()
        onCancelEditHelper()
        // Nothing is selected yet, so the piece tools start disabled.
        setPieceSelected(false)
    }

    /**
     * Horizontal list of layouts for the current photo count; the data arrives later through
     * loadBitmapList.
     */
    fun initLayoutList() {
        layoutAdapter = PuzzleLayoutAdapter().also { adapter ->
            layoutRecycler?.let { recycler ->
                recycler.adapter = adapter
                recycler.layoutManager = LinearLayoutManager(this, 0, false)
                recycler.setHasFixedSize(true)
            }
        }
        layoutAdapter?.setOnItemClickListener(object : PuzzleLayoutAdapter.OnItemClickListener {
            // Tapping an item, or tapping it again, previews that layout at once but only stores
            // its type, theme and position as pending; onSaveLayout confirms them and
            // restoreLayout undoes the preview.
            override fun onItemClick(puzzleLayout: PuzzleLayout, themeId: Int, type: Int, position: Int) {
                pendingThemeId = themeId
                pendingType = type
                setNeedReload(true)
                this@PuzzleEditActivity.puzzleLayout = PuzzleUtils.getPuzzleLayout(type, pieceSize, themeId)
                reloadPuzzleLayout()
                pendingLayoutPosition = position
            }

            override fun onItemReselected(puzzleLayout: PuzzleLayout, themeId: Int, type: Int, position: Int) {
                pendingThemeId = themeId
                pendingType = type
                setNeedReload(true)
                this@PuzzleEditActivity.puzzleLayout = PuzzleUtils.getPuzzleLayout(type, pieceSize, themeId)
                reloadPuzzleLayout()
                pendingLayoutPosition = position
            }
        })
    }

    /**
     * Horizontal list of background colors.
     */
    fun initBgColorList() {
        bgColorAdapter = PuzzleBackColorAdapter(this).also { adapter ->
            bgColorRecycler?.let { recycler ->
                recycler.adapter = adapter
                recycler.layoutManager = LinearLayoutManager(this, 0, false)
                recycler.setHasFixedSize(true)
            }
        }
        // A color applies to the view at once and becomes the live choice; the picture selection
        // is cleared so only one adapter shows a selection.
        bgColorAdapter?.setOnColorSelectListener { color, position ->
            puzzleView?.setBackgroundNewColor(color)
            backgroundColor = color
            colorPosition = position
            bgPicAdapter?.setSelectedPosition(-1)
        }
    }

    /**
     * Horizontal list of background pictures.
     */
    fun initBgPicList() {
        bgPicAdapter = PuzzleBackgroundAdapter(this).also { adapter ->
            bgPicRecycler?.let { recycler ->
                recycler.adapter = adapter
                recycler.layoutManager = LinearLayoutManager(this, 0, false)
                recycler.setHasFixedSize(true)
            }
        }
        // Uses the local file when the material already has one; otherwise builds a download item
        // from the id and origin URL and downloads it first.
        bgPicAdapter?.setListener { id, originUrl, position, holder, item: SolidMaterial? ->
            if (item != null && PuzzleFileUtils.isFileExists(item.getLocal())) {
                loadBackgroundImage(item.getLocal(), position)
            } else {
                val materialItem = MaterialItem(id, 100000, "", "", "", "", "", originUrl, 0, "", 0, 0, 0, "")
                downloadAndApply(materialItem, position, holder)
            }
        }
    }

    /**
     * Marks that the view shows a layout preview which restoreLayout must undo.
     */
    fun setNeedReload(need: Boolean) {
        needReload = need
    }

    private fun setPieceSelected(selected: Boolean) {
        bottomAdapter?.setEnabled(selected)
    }

    /**
     * Syncs the bottom area with editMode: in mode 3 the main item list and title show; in any
     * other mode the adjust bar replaces the list, the title keeps its space but is hidden, and
     * the seek bar progress is saved for a later cancel.
     */
    fun onCancelEditHelper() {
        if (editMode == 3) {
            bottomRecycler?.visibility = View.VISIBLE
            llBottomAdjust?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.title_group).visibility = View.VISIBLE
        } else {
            bottomRecycler?.visibility = View.GONE
            llBottomAdjust?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.title_group).visibility = View.INVISIBLE
            seekProgressBackup = seekBar?.progress ?: 0
        }
    }

    /**
     * Builds the main bottom item list; the adapter gets the photo count, 0 when there is no list.
     */
    fun initBottomPanels() {
        bottomRecycler = findViewById(R.id.rcv_bottom_edit)
        bottomRecycler?.layoutManager = LinearLayoutManager(this, 0, false)
        bottomAdapter = PuzzleBottomAdapter(this, photoPaths?.size ?: 0)
        bottomRecycler?.adapter = bottomAdapter
        // Items are matched by their localized label, so the adapter's names must equal these
        // string resources; an unmatched name does nothing.
        bottomAdapter?.setOnNameClickListener { itemName ->
            when (itemName) {
                resources.getString(R.string.layout) -> onTemplate()
                resources.getString(R.string.background) -> onBackgroundClicked()
                resources.getString(R.string.warp_twirl) -> onRotate()
                resources.getString(R.string.mirror) -> onMirror()
                resources.getString(R.string.flip) -> onFlip()
                resources.getString(R.string.border) -> onBorderNew()
                resources.getString(R.string.replace) -> onReplace()
            }
        }
    }

    /**
     * Opens the background panel; the title text set here is how confirm, cancel and reporting
     * later know which panel is open.
     */
    fun showBackgroundPanel() {
        titleText?.setText(R.string.background)
        findViewById<RelativeLayout>(R.id.rl_bottom_adjust)?.visibility = View.VISIBLE
        llBottomAdjustBackground?.visibility = View.VISIBLE
        llBottomAdjust?.visibility = View.GONE
    }

    /**
     * Opens the layout panel; confirm and cancel route to the layout handlers by this title.
     */
    private fun showLayoutPanel() {
        titleText?.setText(R.string.layout)
        findViewById<RelativeLayout>(R.id.rl_bottom_adjust)?.visibility = View.VISIBLE
        llBottomAdjustLayout?.visibility = View.VISIBLE
        llBottomAdjust?.visibility = View.GONE
    }

    /**
     * Opens the border panel and seeds the outer and inner bars from the view's current scale and
     * padding.
     */
    fun showBorderPanel() {
        titleText?.setText(R.string.border)
        findViewById<RelativeLayout>(R.id.rl_bottom_adjust)?.visibility = View.VISIBLE
        llBottomAdjustBorderCorner?.visibility = View.VISIBLE
        llBottomAdjust?.visibility = View.GONE
        // Setting progress fires the listeners from setupSeekBars when the value changes, so the
        // live canvasScale and piecePadding follow the view's values. The corner bar is not
        // reseeded here.
        outerBorderSeekBar?.progress = puzzleView?.getCanvasScale()?.toInt() ?: 0
        outerBorderSeekBar?.max = resources.getInteger(R.integer.max_outer_border)
        innerBorderSeekBar?.progress = puzzleView?.getPiecePadding()?.toInt() ?: 0
        innerBorderSeekBar?.max = resources.getInteger(R.integer.max_inner_border)
    }

    /**
     * Closes every adjust panel and the panel area, and shows the main edit bar again.
     */
    fun hideBottomAdjust() {
        if (llBottomAdjustLayout?.visibility == View.VISIBLE) {
            llBottomAdjustLayout?.visibility = View.GONE
        }
        if (llBottomAdjustBackground?.visibility == View.VISIBLE) {
            llBottomAdjustBackground?.visibility = View.GONE
        }
        if (llBottomAdjustBorderCorner?.visibility == View.VISIBLE) {
            llBottomAdjustBorderCorner?.visibility = View.GONE
        }
        rlBottomAdjust?.visibility = View.GONE
        llBottomEditLayout?.visibility = View.VISIBLE
    }

    /**
     * Shows the color list and marks its tab as selected; showBgPicTab does the reverse.
     */
    fun showBgColorTab() {
        bgColorRecycler?.visibility = View.VISIBLE
        bgPicRecycler?.visibility = View.GONE
        bgColorTab?.setTextColor(ContextCompat.getColor(this, R.color.common_normal_text_color))
        bgPicTab?.setTextColor(ContextCompat.getColor(this, R.color.common_normal_text_color_unselected))
    }

    fun showBgPicTab() {
        bgColorRecycler?.visibility = View.GONE
        bgPicRecycler?.visibility = View.VISIBLE
        bgColorTab?.setTextColor(ContextCompat.getColor(this, R.color.common_normal_text_color_unselected))
        bgPicTab?.setTextColor(ContextCompat.getColor(this, R.color.common_normal_text_color))
    }

    /**
     * Clears any earlier save result, snapshots the collage on the UI thread and writes it in the
     * background; back on the UI thread, the photo editor opens with the saved path, or a toast
     * shows when the task failed or returned no path.
     */
    fun onEditClicked() {
        savedImage = null
        PuzzleServiceLocator.getReporter()?.let { reporter ->
            reporter.reportButtonClick("edit_btn", "collage_edit_page", "", "", pieceSize.toString(), puzzleLayout?.getId() ?: "")
        }
        val bitmap = PuzzleFileUtils.createBitmapFromView(puzzleView)
        Task.callInBackground { PuzzleServiceLocator.getRouter()?.saveEditBitmap(bitmap) }
            .continueWith({ task ->
                val path = task?.result
                if (!task.isFaulted && path != null) {
                    PuzzleServiceLocator.getRouter()?.openPhotoEditor(
                        this, puzzleLayout?.getId() ?: "", pieceSize, path, "collage_edit_page"
                    )
                } else {
                    ToastUtils.showToast(this, R.string.save_error_try_again)
                }
            }, Task.UI_THREAD_EXECUTOR)
    }

    /**
     * Confirm button of an open panel: commits the live values of the panel named by the title,
     * then closes the panel and reports ok.
     */
    fun onSaveImageClicked() {
        editMode = 3
        rlBottomAdjust?.visibility = View.GONE
        val titleText = titleText?.text
        when {
            titleText == resources.getString(R.string.background) -> onSaveBackground()
            titleText == resources.getString(R.string.border) -> onSaveBorder()
            titleText == resources.getString(R.string.layout) -> onSaveLayout()
        }
        hideBottomAdjust()
        reportPanel(true)
    }

    /**
     * Close button of an open panel: puts back the seek bar value, returns to mode 3, and restores
     * the confirmed state of the panel named by the title.
     */
    fun onCancelEdit() {
        seekBar?.progress = seekProgressBackup
        editMode = 3
        hideBottomAdjust()
        val titleText = titleText?.text
        when {
            titleText == resources.getString(R.string.background) -> restoreBackground()
            titleText == resources.getString(R.string.border) -> restoreBorder()
            titleText == resources.getString(R.string.layout) -> restoreLayout()
        }
        reportPanel(false)
    }

    /**
     * Makes the previewed layout the confirmed one.
     */
    fun onSaveLayout() {
        themeId = pendingThemeId
        photoType = pendingType
        layoutPosition = pendingLayoutPosition
    }

    /**
     * Confirms the background, keeping either the color or the picture, never both. If the color
     * adapter has a selection (or is missing), the color wins: the picture is dropped and its
     * selection cleared. Otherwise a selected picture wins and the color is reset to -1.
     */
    fun onSaveBackground() {
        savedColorPosition = colorPosition
        savedPicPosition = picPosition
        val colorSelected = bgColorAdapter?.getSelectedPosition()
        // Example: color at position 3 selected and no picture gives selectedBackgroundBitmap =
        // null and savedPicPosition = -1, so only the color is saved.
        if (colorSelected == null || colorSelected != -1) {
            selectedBackgroundBitmap = null
            savedPicPosition = -1
            bgPicAdapter?.setSelectedPosition(-1)
        } else {
            val picSelected = bgPicAdapter?.getSelectedPosition()
            // Example: no color and picture at position 2 gives backgroundColor = -1 and
            // savedColorPosition = -1, so only the bitmap is saved.
            if (picSelected == null || picSelected != -1) {
                backgroundColor = -1
                savedColorPosition = -1
                bgColorAdapter?.setSelectedPosition(-1)
            }
        }
        savedBackgroundColor = backgroundColor
        savedBackgroundBitmap = selectedBackgroundBitmap
    }

    /**
     * Commits the values the border seek bars last wrote.
     */
    fun onSaveBorder() {
        savedCanvasScale = canvasScale
        savedPiecePadding = piecePadding
        savedPieceRadian = pieceRadian
    }

    /**
     * Undoes a layout preview by rebuilding from the confirmed type and theme, then reselects the
     * confirmed list position.
     */
    fun restoreLayout() {
        if (needReload) {
            puzzleLayout = PuzzleUtils.getPuzzleLayout(photoType, pieceSize, themeId)
            reloadPuzzleLayout()
        }
        layoutAdapter?.setSelectedPosition(layoutPosition)
        needReload = false
    }

    /**
     * Reapplies both confirmed background values to the view and the two adapters, and resets the
     * live fields to match.
     */
    fun restoreBackground() {
        puzzleView?.setBackgroundNewColor(savedBackgroundColor)
        puzzleView?.setBackgroundNewBitmap(savedBackgroundBitmap)
        bgColorAdapter?.setSelectedPosition(savedColorPosition)
        bgPicAdapter?.setSelectedPosition(savedPicPosition)
        backgroundColor = savedBackgroundColor
        selectedBackgroundBitmap = savedBackgroundBitmap
        colorPosition = savedColorPosition
        picPosition = savedPicPosition
    }

    /**
     * Reapplies the confirmed border to the view; only the corner bar's progress is reset here,
     * since the other two are reseeded from the view by showBorderPanel.
     */
    fun restoreBorder() {
        puzzleView?.setCanvasScale(savedCanvasScale)
        puzzleView?.setPiecePadding(savedPiecePadding ?: 0f)
        puzzleView?.setPieceRadian(savedPieceRadian)
        pieceRadian = savedPieceRadian
        cornerSeekBar?.progress = savedPieceRadian.toInt()
    }

    /**
     * Refreshes the layout thumbnails on the recycler's queue with every layout for the current
     * bitmap count, each drawn with these bitmaps.
     */
    fun loadBitmapList() {
        bitmapList = bitmapArray?.toMutableList() as ArrayList<Bitmap?>
        layoutRecycler?.post {
            layoutAdapter?.refreshData(PuzzleUtils.getAllPuzzleLayouts(bitmapList.size), bitmapList)
        }
    }

    /**
     * Loads at most as many photos as the layout has areas: 5 photos with a 4-area layout decode
     * 4; 2 photos with 4 areas decode 2. Each request writes its own slot, and Glide delivers
     * target callbacks on the main thread, so the shared counter is only touched there.
     */
    fun loadBitmaps() {
        val size = photoPaths?.size ?: 0
        val count = if (size > (puzzleLayout?.getCount() ?: 0)) {
            puzzleLayout?.getCount() ?: 0
        } else {
            photoPaths?.size ?: 0
        }
        if (count == 0) return
        val bitmapArr = arrayOfNulls<Bitmap>(count)
        var loadedCount = 0
        for (i in 0 until count) {
            Glide.with(this)
                .asBitmap()
                .load(photoPaths?.get(i))
                .override(screenWidth, screenWidth)
                .format(DecodeFormat.PREFER_RGB_565)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        bitmapArr[i] = resource
                        loadedCount++
                        // all photos decoded: place them into the puzzle
                        if (loadedCount == count) {
                            bitmapArray = bitmapArr
                            applyBitmaps()
                            if ("v2" == version) {
                                showLayoutPanel()
                            }
                        }
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        // A failed photo still counts as arrived, so the others are placed.
                        loadedCount++
                        if (loadedCount == count) {
                            bitmapArray = bitmapArr
                            applyBitmaps()
                            if ("v2" == version) {
                                showLayoutPanel()
                            }
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) = Unit
                })
        }
    }

    /**
     * Places bitmapArray into the view using the same count as loadBitmaps.
     */
    fun applyBitmaps() {
        val size = photoPaths?.size ?: 0
        val count = if (size > (puzzleLayout?.getCount() ?: 0)) {
            puzzleLayout?.getCount() ?: 0
        } else {
            photoPaths?.size ?: 0
        }
        if (count == 0) return
        puzzleView?.let { view ->
            val layoutCount = puzzleLayout?.getCount() ?: 0
            // Worked case: 2 photos, 4 areas gives count 2, and j % 2 uses bitmaps 0, 1, 0, 1.
            // With as many photos as areas or more, the array already holds one bitmap per area.
            if ((photoPaths?.size ?: 0) < layoutCount) {
                // fewer photos than areas: repeat the photos to fill every area
                for (j in 0 until layoutCount) {
                    view.addPiece(bitmapArray?.get(j % count))
                }
                view.setBackgroundResource(R.color.puzzle_view_bg)
            } else {
                view.addPieces(bitmapArray?.toMutableList())
                view.setBackgroundResource(R.color.puzzle_view_bg)
            }
            // Selects the first piece, then sends 119 so the layout thumbnails pick up the
            // bitmaps.
            view.setSelected(0)
            bitmapHandler?.sendEmptyMessage(119)
        }
    }

    /**
     * Glide.with rejects an activity that is already destroyed, so a load that ends after the page
     * closes is skipped.
     */
    private fun loadBackgroundImage(path: String?, position: Int) {
        if (!isFinishing && !isDestroyed) {
            Glide.with(this)
                .asBitmap()
                .load(ImageLoader.getUri(path))
                .override(screenWidth, screenWidth)
                .format(DecodeFormat.PREFER_RGB_565)
                .into(object : CustomTarget<Bitmap>() {
                    // A finished picture becomes the live background and clears the color
                    // selection; a failed load changes nothing.
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        bgPicAdapter?.setSelectedPosition(position)
                        puzzleView?.setBackgroundNewBitmap(resource)
                        selectedBackgroundBitmap = resource
                        picPosition = position
                        bgColorAdapter?.setSelectedPosition(-1)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) = Unit

                    override fun onLoadFailed(errorDrawable: Drawable?) = Unit
                })
        }
    }

    /**
     * Applies the new puzzleLayout while keeping the view's current padding and color, but resets
     * the picture to the confirmed one. The listener is attached again, and the pieces are added
     * again once the view has handled the new layout.
     */
    private fun reloadPuzzleLayout() {
        puzzleView?.let {
            it.setPiecePadding(puzzleView?.getPiecePadding() ?: 0f)
            it.setPuzzleLayout(puzzleLayout)
            it.setBackgroundNewColor(puzzleView?.getBackgroundNewColor() ?: 0)
            it.setBackgroundNewBitmap(savedBackgroundBitmap)
            it.setTouchEnable(true)
            it.setNeedDrawLine(false)
            it.setNeedDrawOuterLine(false)
            it.setAnimateDuration(300)
            it.setOnPieceSelectedListener(object : PuzzleView.OnPieceSelectedListener {
                override fun onNothingSelected() {
                    setPieceSelected(false)
                }

                override fun onPieceSelected(piece: PuzzlePiece, position: Int) {
                    setPieceSelected(true)
                }
            })
        }
        puzzleView?.post { applyBitmaps() }
    }

    /**
     * Drops paths whose file no longer exists, through the iterator so removing while looping is
     * allowed, and sets pieceSize to what remains; with no list, pieceSize is untouched.
     */
    fun filterMissingPhotos() {
        val paths = photoPaths ?: return
        val iterator = paths.iterator()
        while (iterator.hasNext()) {
            if (!File(iterator.next()).exists()) {
                iterator.remove()
            }
        }
        pieceSize = paths.size
    }

    /**
     * The progress receiver is made and registered only on the first save and reused after that.
     * Two snapshots are taken: one shown by the progress helper and one written in the background.
     */
    fun runSaveFlow() {
        // Cleared first so doSaveFinish, which returns while it is null, can only open the result
        // page for this save's output.
        savedImage = null
        val savingText = resources.getString(R.string.saving_photo)
        if (saveReceiver == null) {
            val receiver = saveProgressHelper?.createReceiver()
            saveReceiver = receiver
            saveProgressHelper?.registerReceiver(this, receiver)
        }
        saveProgressHelper?.showSaving(this, savingText, PuzzleFileUtils.createBitmapFromView(puzzleView), 52, saveFinishListener)
        PuzzleServiceLocator.getReporter()?.let { reporter ->
            reporter.reportButtonClick("save_btn", "collage_edit_page", "", "", pieceSize.toString(), puzzleLayout?.getId() ?: "")
        }
        val bitmap = PuzzleFileUtils.createBitmapFromView(puzzleView)
        Task.callInBackground {
            val path = PuzzleServiceLocator.getRouter()?.saveToGallery(bitmap)
            val thumbPath = PuzzleServiceLocator.getRouter()?.saveThumbnail(bitmap)
            // A missing gallery path counts as failure even when the thumbnail was written.
            if (path == null) null else SavedImage(path, thumbPath)
        }.continueWith({ task ->
            val result = task?.result
            // Success stores the result and tells the helper the save finished; failure or no
            // result shows a toast.
            if (!task.isFaulted && result != null) {
                savedImage = result
                saveProgressHelper?.setSaveFinished(true)
            } else {
                ToastUtils.showToast(this, R.string.save_error_try_again)
            }
        }, Task.UI_THREAD_EXECUTOR)
    }

    /**
     * Sends a menu click with only the action and page set.
     */
    fun reportMenuClick(action: String, page: String) {
        PuzzleServiceLocator.getReporter()?.let { reporter ->
            reporter.report(action, null, null, null, null, page)
        }
    }

    /**
     * Reports ok or cancel for the panel named by the title; any other title reports nothing.
     */
    fun reportPanel(isOk: Boolean) {
        val titleText = titleText?.text
        val backgroundStr = getString(R.string.background)
        val borderStr = getString(R.string.border)
        if (titleText == backgroundStr) {
            PuzzleServiceLocator.getReporter()?.report(if (isOk) "ok_btn" else "cancel_btn", "collage_edit_menu", null, null, null, "background")
        } else if (titleText == borderStr) {
            PuzzleServiceLocator.getReporter()?.report(if (isOk) "ok_btn" else "cancel_btn", "collage_edit_menu", null, null, null, "border")
        } else if (titleText == getString(R.string.layout)) {
            PuzzleServiceLocator.getReporter()?.report(if (isOk) "ok_btn" else "cancel_btn", "collage_edit_menu", null, null, null, "layout")
        }
    }

    /**
     * Opens the layout panel in place of the main edit bar.
     */
    fun onTemplate() {
        showLayoutPanel()
        llBottomEditLayout?.visibility = View.GONE
        reportMenuClick("template", "collage_edit_menu")
    }

    /**
     * The picker opens only when more than one photo is in use; its result comes back in
     * onActivityResult.
     */
    fun onReplace() {
        if ((photoPaths?.size ?: 0) > 1) {
            onTapMore()
        }
        editMode = 3
        reportMenuClick("replace", "collage_edit_menu")
    }

    /**
     * Opens the border panel in place of the main edit bar.
     */
    fun onBorderNew() {
        showBorderPanel()
        llBottomEditLayout?.visibility = View.GONE
        reportMenuClick("border_new", "collage_edit_menu")
    }

    /**
     * Opens the background panel in place of the main edit bar.
     */
    fun onBackgroundClicked() {
        showBackgroundPanel()
        llBottomEditLayout?.visibility = View.GONE
        reportMenuClick("background", "collage_edit_menu")
    }

    /**
     * Rotates the view's current piece by 90 degrees; the tools are enabled only while a piece is
     * selected.
     */
    fun onRotate() {
        puzzleView?.rotatePiece(90f)
        editMode = 3
        reportMenuClick("rotate", "collage_edit_menu")
    }

    fun onMirror() {
        puzzleView?.mirrorPiece()
        editMode = 3
        reportMenuClick("mirror", "collage_edit_menu")
    }

    fun onFlip() {
        puzzleView?.flipPiece()
        editMode = 3
        reportMenuClick("flip", "collage_edit_menu")
    }

    /**
     * Runs from saveFinishListener; with no save result it does nothing, otherwise it opens the
     * result page and closes this page when is_locker was set.
     */
    fun doSaveFinish() {
        if (savedImage == null) return
        PuzzleServiceLocator.getRouter()?.let { router ->
            router.openSaveResult(
                this,
                puzzleLayout?.getId() ?: "",
                pieceSize,
                savedImage?.getPath() ?: "",
                savedImage?.getThumbPath(),
                "collage_edit_page"
            )
        }
        if (isLocker) {
            finish()
        }
    }

    /**
     * Downloads a background picture, showing progress on the tapped item, and applies it once the
     * file is in place.
     */
    fun downloadAndApply(item: MaterialItem, position: Int, holder: PuzzleBackgroundAdapter.BackgroundViewHolder) {
        MaterialDownloader().download(
            this, item, "collage_edit_page",
            object : DownloadListener() {
                override fun onProgress(progress: Int) {
                    bgPicAdapter?.showProgress(holder, progress)
                }

                override fun onFailed(task: DownloadTask) {
                    ToastUtils.showToast(this@PuzzleEditActivity, R.string.store_download_fail)
                    // Redraws the list so the tapped item's progress display is refreshed after a
                    // failure.
                    bgPicAdapter?.notifyDataSetChanged()
                }

                override fun onStart(task: DownloadTask) {
                    bgPicAdapter?.showProgress(holder, 0)
                }

                override fun onCompleted(task: DownloadTask) {
                    val targetFilePath = task.targetFilePath
                    // Records the local file on this item before loading it as the background.
                    item.downloaded = true
                    item.localPath = targetFilePath
                    loadBackgroundImage(targetFilePath, position)
                }
            })
    }

    /**
     * Each border bar writes its live field and the view on every change; onSaveBorder commits
     * those fields, and restoreBorder applies the saved ones.
     */
    fun setupSeekBars() {
        outerBorderSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                canvasScale = progress.toFloat()
                puzzleView?.setCanvasScale(canvasScale)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })
        innerBorderSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                piecePadding = progress.toFloat()
                puzzleView?.setPiecePadding(piecePadding)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })
        cornerSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                pieceRadian = progress.toFloat()
                puzzleView?.setPieceRadian(pieceRadian)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })
    }

    /**
     * Opens the photo picker with request code 1000, the code onActivityResult checks.
     */
    fun onTapMore() {
        PuzzleServiceLocator.getRouter()?.pickPhoto(this, 1000)
    }
}
