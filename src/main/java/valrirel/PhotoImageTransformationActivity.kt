/*
 * Turns one photo into transformed versions through PhotoViewModel and lets the user compare, undo
 * and save them. Face fusion with a chosen template runs when the mode is a fusion mode; otherwise
 * an age change by gear runs. The photo comes from a file path, or from camera data fetched by key
 * and index, which is decoded and filtered in the background and then written to a file. Each
 * finished result path is stored in resultCache under its strip position, with position 0 holding
 * the source photo, and positionSet keeps the order of selections so rollback can step back.
 * Failures with codes -999 or -992 show a full-screen retry that repeats the request named by
 * mRetryState. onCreate must pick the photo source before initPage wires the adapter, listeners,
 * observers and save presenter, and the privacy dialog can hold back initPage until the user
 * agrees.
 */
package valrirel

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.Display
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bolts.Task
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import app.ui.base.BaseActivity
import com.filter.camera.common.pref.CommonSharedPrefs
import app.bitmap.util.BitmapUtils
import app.display.hdr.device.ShareContext
import app.payment.config.RemoteConfig
import com.filter.camera.lite.remote.model.fusion.IllegalStateFailure as FaceTemplate
import app.ui.dialog.MessageDialog2
import app.photo.coroutines.ItemAdapter
import app.photo.coroutines.PhotoViewModel
import app.photo.coroutines.ProcessingDialog
import com.filter.camera.lite.imagetransformation.SavePresenter
import com.filter.camera.lite.privacy.PrivacyDialog
import app.puzzle.rating.PuzzleLauncher
import app.core.common.feature.stats.EventTracker
import app.imaging.ImageSaver
import app.common.ui.main.Launcher
import android.content.Intent
import app.display.core.DensityUtil
import app.channel.AppInfo
import app.core.network.info.NetworkUtils
import com.gyf.immersionbar.ImmersionBar
import com.lanlevel.cameraaccts.R
import app.ui.util.ToastUtils
import com.luck.picture.lib.photoview.PhotoView
import app.imageshare.VipBuyLauncher
import app.cache.config2.EventTracker as PhotoDataCache
import app.cartoon.filter.download.FilterKind
import app.imaging.render.engine.core.filter.base.ProgressCallback
import app.crop.bitmap.ImageProcessor
import app.imaging.render.engine.core.output.RenderBuffer
import app.sizing.DetailRecord
import com.widget.kit.bar.SystemBarHelper
import noncommercial.ui.web.setOnSafeClick
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Screen state is held in fields of the activity, and the public members at the end expose that
 * same state, not copies, so code outside the class can read and change it.
 */
class PhotoImageTransformationActivity : BaseActivity(), View.OnClickListener {
    /**
     * True for the modes "face_fusion" and "multi_face_fusion". It picks the template flow over
     * the age flow, hides the tab row and makes selectTabByTitle return at once.
     */
    private var isFaceFusion = false
    private var mFaceAdapter: ItemAdapter? = null

    // Which request the full-screen retry button repeats (1 detect, 2 init, 3 age change, 4 face fusion)
    private var mRetryState = 0
    /**
     * The last template clicked, kept so that retry state 4 can send the same fusion request
     * again.
     */
    private var mSelectedTemplate: FaceTemplate? = null
    /**
     * Created on first use in handleExitState and reused after that; dismissDialog only hides it.
     */
    private var processingDialog: ProcessingDialog? = null
    private var isMultiFaceFusion = false
    private var mDialog: MessageDialog2? = null
    /**
     * Key used to fetch the camera photo from PhotoDataCache. The camera source is used only when
     * this is non-empty and faceIndex is above 0.
     */
    private var mafbPath: String = ""
    /**
     * Read from "extra_age" with -1 as default, and used as the id of the age filter in
     * decodeCameraPhoto.
     */
    private var faceIndex = -1
    /**
     * Path of the current source photo. It is replaced by the re-saved file once decoding
     * finishes, and it is the path sent with the view model requests.
     */
    private var photoResult: String = ""
    /**
     * Label sent with every tracked event; initPage replaces it in the two fusion modes.
     */
    private var photoTag = "变老变年轻页"
    /**
     * Two tab titles: index 0 stands for position 0, the source, and index 1 stands for any result
     * position above 0.
     */
    private val mTabViews: List<String> = listOf("原图", "变年轻")
    /**
     * Gear of the last age item clicked, default 6, reused when retry state 3 uploads again.
     */
    private var mGear = 6

    /**
     * Maps a strip position to a result file path, with 0 holding the source photo. It is written
     * both from an IO coroutine in changeFaceInitView and on the main thread.
     */
    @Volatile
    private var resultCache = LinkedHashMap<Int, String>()

    /**
     * History of selected positions in the order chosen, with duplicates allowed. Example: source
     * loaded, then results 3 and 5 gives [0, 3, 5]; one rollback leaves [0, 3] and shows 3.
     */
    @Volatile
    private var positionSet: MutableList<Int> = ArrayList()
    /**
     * Stays -1 until an item is tapped. A value of 0 or less means the source is shown, so save
     * and compare refuse to act and back leaves without asking.
     */
    private var mCurSelectIndex = -1
    /**
     * Mode read from "extra_arg1"; an empty value becomes "face_fusion".
     */
    private var langModel: String = ""

    /**
     * Scoped to this activity through ViewModelProvider and created on first access.
     */
    private val mviewModel: PhotoViewModel by lazy {
        ViewModelProvider(this).get(PhotoViewModel::class.java)
    }
    /**
     * Not tied to the lifecycle. onDestroy cancels it, which stops pending jobs from
     * changeFaceInitView, initFaceSwapDate and loadCameraPhoto.
     */
    private val mCoroutineScope by lazy { CoroutineScope(Dispatchers.Default) }
    private val mPresenter: SavePresenter by lazy { SavePresenter() }
    /**
     * onDestroy removes all of its callbacks and messages.
     */
    private val handlerMain by lazy { Handler(Looper.getMainLooper()) }

    companion object {
        /**
         * Process-wide flag; when it is true, onCreate logs which source the photo came from.
         */
        var debug = false
    }

    override fun getLayoutResId(): Int {
        return R.layout.b7
    }

    /**
     * Tracks the press, then leaves the decision to handlebackListener, which may show the exit
     * dialog instead of closing.
     */
    override fun onBackPressed() {
        EventTracker.track("back", photoTag)
        handlebackListener()
    }

    /**
     * Handles clicks on tabs, whose tag holds the title. The first title maps to index 0 and any
     * other title maps to 1, and calcScrollAccount turns that index into a scroll distance.
     */
    override fun onClick(v: View?) {
        v?.let {
            val tag = v.tag.toString()
            var index = 1
            if ("原图" == tag) {
                index = 0
            }
            RvParent.smoothScrollBy(calcScrollAccount(index), 0)
            selectTabByTitle(tag)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Extras are read before anything else, because the source choice and the mode flags below
        // depend on them.
        langModel = intent.getStringExtra("extra_arg1") ?: ""
        mafbPath = intent.getStringExtra("extra_arg2") ?: ""
        faceIndex = intent.getIntExtra("extra_age", -1)
        photoResult = intent.getStringExtra("image_path") ?: ""

        // An empty mode falls back to single-face fusion, so isFaceFusion ends up true.
        if (langModel.isEmpty()) {
            langModel = "face_fusion"
        }
        isMultiFaceFusion = langModel == "multi_face_fusion"
        isFaceFusion =
            langModel == "multi_face_fusion" || langModel == "face_fusion"

        // A file path wins over camera data. Camera data is used only when the path is empty and
        // faceIndex > 0. Example: faceIndex 0 with mafbPath set shows the failure toast and
        // finishes.
        if (photoResult.isNotEmpty()) {
            if (debug) {
                Log.d("ImageTransformation", "onCreate: 照片来源是相册")
            }
            startWithProcess()
        } else if (mafbPath.isNotEmpty() && faceIndex > 0) {
            if (debug) {
                Log.d("ImageTransformation", "onCreate: 照片来源是拍照")
            }
            loadCameraPhoto()
        } else {
            ToastUtils.showToast(this, "图片处理失败，请重试")
            finish()
        }
        // Status bar text and navigation icons turn dark when ShareContext.isSameModel returns
        // true; the navigation bar is set to white before SystemBarHelper runs.
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(
            ShareContext.isSameModel(ShareContext.EditorApp.NIPAI, ShareContext.EditorApp.HUAHAI)
        )
        immersionBar.navigationBarDarkIcon(
            ShareContext.isSameModel(ShareContext.EditorApp.NIPAI, ShareContext.EditorApp.HUAHAI)
        )
        immersionBar.navigationBarColor(org.lorvaria.mediation.ssp.R.color.white)
        immersionBar.init()
        SystemBarHelper.setup(this)
        SystemBarHelper.adjust(this)

        // When canFaceSwap is true, the privacy dialog goes first and initPage waits for its agree
        // callback; otherwise the page is set up at once.
        if (canFaceSwap()) {
            afterCameraPermission()
            return
        }
        initPage()

    }

    /**
     * Connects the save presenter. onStart shows progress through handleExitState. onError records
     * a save as done whenever path is non-null, then opens the puzzle screen with the path, error
     * text and a DetailRecord labelled photo_edit_page at position 4.
     */
    private fun initPresenter() {
        mPresenter.attach(object : SavePresenter.UpView {
            override fun onStart() {
                handleExitState()
            }

            override fun onError(path: String?, error: String?) {
                dismissDialog()
                mviewModel.setSaved(path != null)
                val intentPartsEntity = DetailRecord().apply {
                    totalLabel = "photo_edit_page"
                    position = 4
                }
                PuzzleLauncher.launchPuzzle(
                    this@PhotoImageTransformationActivity,
                    path, error, intentPartsEntity, null, 1, true
                )
            }
        })
    }

    /**
     * Age-mode setup: rebuilds the tab row, registers the source at position 0, asks the view
     * model for the item list and follows the answer.
     */
    private fun initTabTitles() {
        linearLayoutGroups.removeAllViews()
        for (title in mTabViews) {
            linearLayoutGroups.addView(
                createTabView(title)
            )
        }

        // Registering the source at 0 makes positionSet start with one entry, and rollback needs
        // more than one entry to act.
        if (photoResult.isNotEmpty()) {
            mviewModel.getStickerlist(photoResult)
            resultCache[0] = photoResult
            positionSet.add(0)

        }

        // A null list with code -999 or -992 shows the retry overlay in state 1, which requests
        // the list again; other codes toast the message. The adapter gets the data in either case,
        // null included.
        mviewModel.faceFusionResultLive.observe(this) { result ->
            dismissDialog()
            if (result.second == null) {
                val code = result.first?.second
                if (code == -999 || code == -992) {
                    mRetryState = 1
                    rlFullScreenContainer.visibility = View.VISIBLE
                } else {
                    showToastWithText(result.first?.first!!)
                }
            }
            mFaceAdapter?.setData(result.second)
        }
        // Keeps the tab highlight in step with the strip: a first visible position above 0 selects
        // the second tab.
        RvParent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val firstVisible = layoutManager.findFirstVisibleItemPosition()
                    selectTabByTitle(if (firstVisible > 0) mTabViews[1] else mTabViews[0])
                }
            }
        })
        selectTabByTitle(mTabViews[0])
    }

    /**
     * The tag is set to the title so that onClick and selectTabByTitle can find the tab from its
     * view.
     */
    private fun createTabView(title: String): TextView {
        val tab = TextView(this)
        tab.text = title
        tab.isClickable = true
        tab.setOnClickListener(this)
        tab.tag = title
        tab.setTextColor(ContextCompat.getColor(tab.context, org.lorvaria.mediation.ssp.R.color.white))
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        tab.paint.isFakeBoldText = true
        tab.setPadding(DensityUtil.dp2px(10), 0, DensityUtil.dp2px(10), 0)
        return tab
    }

    /**
     * Hides any open progress dialog, then shows one again only when a network is available.
     * Callers send their request afterwards either way, so offline they run with no progress
     * shown.
     */
    @Synchronized
    private fun handleExitState() {
        dismissDialog()
        if (!NetworkUtils.isNetworkAvailable(AppInfo.getContext())) {
            return
        }
        if (processingDialog == null) {
            processingDialog = ProcessingDialog(this)
        }
        processingDialog?.show()
    }


    /**
     * A null value counts as failure, the same as false.
     */
    private fun handleResultState(saved: Boolean?) {
        if (saved == true) {
            showToastWithText("保存成功")
        } else {
            showToastWithText("保存失败")
        }
    }

    /**
     * With nothing selected or the source shown, back closes at once; with a result shown, the
     * exit dialog is shown first.
     */
    private fun handlebackListener() {
        if (mCurSelectIndex <= 0) {
            super.onBackPressed()
        } else {
            showExitDialog()
        }
    }

    private fun showToastWithText(textToast: CharSequence) {
        ToastUtils.showToast(AppInfo.getContext(), textToast.toString(), Gravity.CENTER, 0, 0)
    }

    private fun dismissDialog() {
        processingDialog?.dismiss()
    }

    /**
     * dismissExitDialog sets mDialog to null first, so the null check passes on every call and a
     * new dialog is built each time; its cancel listener finishes the activity.
     */
    private fun showExitDialog() {
        dismissExitDialog()
        if (mDialog == null) {
            val title = getString(R.string.so)
            val tip1 = getString(R.string.sn)
            val tip2 = getString(R.string.sm)
            val tip3 = getString(R.string.sl)
            val dialog = MessageDialog2.newInstance(title, tip1, tip2, tip3)
            dialog.show(supportFragmentManager, "ExitEditDialog")
            dialog.setCancelListener { v ->
                finish()
            }
            mDialog = dialog
        }
    }

    /**
     * Stops background work and drops cached paths and history.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissDialog()
        mCoroutineScope.cancel()
        handlerMain.removeCallbacksAndMessages(null)
        resultCache.clear()
        positionSet.clear()


    }

    /**
     * The immersive sticky flags are applied again each time the window regains focus, for example
     * after a dialog closes.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            val uiOptions = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
            window.decorView.systemUiVisibility = uiOptions
        }
    }

    /**
     * Distance from the current offset to the tab's slot. Example: index 1 at density 3 gives
     * dp2px(66) = 198; with an offset of 50 the strip scrolls 148 px right, and index 0 scrolls
     * back by the full offset.
     */
    private fun calcScrollAccount(index: Int): Int {
        return index * DensityUtil.dp2px(66) - RvParent.computeHorizontalScrollOffset()
    }

    /**
     * Each view is looked up on first access, so none may be touched before the layout is in
     * place.
     */
    private val RvParent: RecyclerView by lazy { findViewById(R.id.an2) }
    private val linearLayoutGroups: LinearLayout by lazy { findViewById(R.id.a7t) }
    private val hsvTabLayout: HorizontalScrollView by lazy { findViewById(R.id.va) }
    private val ivRollback: ImageView by lazy { findViewById(R.id.a2e) }
    private val ivSave: ImageView by lazy { findViewById(R.id.a2f) }
    private val ivResult: PhotoView by lazy { findViewById(R.id.a2_) }
    private val ivBack: ImageView by lazy { findViewById(org.lorvaria.mediation.ssp.R.id.iv_back) }
    private val ivHome: ImageView by lazy { findViewById(R.id.a09) }
    private val ivComparison: ImageView by lazy { findViewById(R.id.z0) }
    private val tvSave: TextView by lazy { findViewById(R.id.b2o) }
    /**
     * Full-screen retry overlay. It is public, shown on network failure codes and hidden by the
     * retry button.
     */
    val rlFullScreenContainer: RelativeLayout by lazy { findViewById(R.id.al2) }
    private val tvFullRetry: TextView by lazy { findViewById(R.id.azu) }

    // Shows the original photo
    private fun startWithProcess() {
        // Loads at full size with memory and disk caches skipped, so each call decodes the file at
        // photoResult again. The old drawable serves as placeholder to avoid a blank frame, and a
        // recycled bitmap is ignored.
        try {
            Glide.with(this).asBitmap()
                .load(photoResult).placeholder(ivResult.drawable)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(ivResult.drawable)
                .apply(RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        if (!resource.isRecycled) {
                            ivResult.setImageBitmap(resource)
                        }
                    }
                })
        } catch (e: Exception) {
            // a failed load keeps the current image
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListeners() {
        ivBack.setOnClickListener { v ->
            EventTracker.track("back_clck", photoTag)
            handlebackListener()
        }
        ivHome.setOnClickListener { v ->
            EventTracker.track("房子按钮", photoTag)
            // The transition is set only when this activity is not the task root, before the
            // launcher target is started and this screen finishes.
            if (!this.isTaskRoot) {
                overridePendingTransition(R.anim.o, R.anim.p)
            }
            startActivity(Intent(this@PhotoImageTransformationActivity, Launcher.INSTANCE.target()))
            finish()
        }

        // Each value posted to the view model's loading data becomes a success or failure toast.
        mviewModel.loading.observe(this) { result ->
            handleResultState(result)
        }
        // ivSave blocks only when the source is shown; if the current index has no cached path,
        // nothing happens. tvSave also checks the cache and shows the toast in that case.
        ivSave.setOnClickListener { v ->
            if (mCurSelectIndex <= 0) {
                val text = getString(R.string.abf)
                showToastWithText(text)
                return@setOnClickListener
            }
            EventTracker.track("下载", photoTag)
            (resultCache[mCurSelectIndex])?.let { mPresenter.save(it) }
        }
        tvSave.setOnClickListener { v ->
            if (mCurSelectIndex <= 0 || !resultCache.containsKey(mCurSelectIndex)) {
                val text = getString(R.string.abf)
                showToastWithText(text)
                return@setOnClickListener
            }
            EventTracker.track(
                "保存",
                photoTag
            )
            (resultCache[mCurSelectIndex])?.let { mPresenter.save(it) }
        }
        // Press or move shows the source; release or cancel shows the result again. The event is
        // tracked on every touch event, moves included.
        ivComparison.setOnTouchListener { v, event ->
            EventTracker.track("对比", photoTag)
            if (mCurSelectIndex <= 0 || !resultCache.containsKey(mCurSelectIndex)) {
                val text = getString(R.string.abf)
                showToastWithText(text)
                return@setOnTouchListener false
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    startWithProcess()
                    return@setOnTouchListener true
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    loadState()
                    return@setOnTouchListener true
                }

                else -> return@setOnTouchListener false
            }
        }
        // Needs at least two history entries, the source plus one result. An entry is removed only
        // when the current index appears somewhere in the history. Example: [0, 4] with index 4
        // becomes [0] and shows the source at strip position 0.
        ivRollback.setOnSafeClick {
            if (positionSet.size <= 1) {

                showToastWithText(getString(R.string.abf))
                ivRollback.isSelected = false

                ivSave.isSelected = false

                return@setOnSafeClick
            }

            EventTracker.track("撤销", photoTag)
            if (positionSet.contains(mCurSelectIndex)) {
                positionSet.removeLast()
                mFaceAdapter?.let { adapter ->
                    val position: Int
                    if (positionSet.size == 1) {
                        mCurSelectIndex = 0
                        startWithProcess()
                        position = 0
                    } else {
                        mCurSelectIndex = positionSet.last()
                        loadState()
                        position = positionSet.last()
                    }
                    adapter.setSelectedPosition(position)
                    adapter.notifyDataSetChanged()
                }
                selectTabByTitle(if (mCurSelectIndex > 0) mTabViews[1] else mTabViews[0])
                ivRollback.isSelected = positionSet.size > 1
                ivSave.isSelected = positionSet.size > 1
            }
        }
        // Clicks are debounced by 500 ms. With a network present, the overlay is hidden, progress
        // is shown and the request named by mRetryState is repeated. State 2 fetches templates
        // again; state 4 needs a detected face and a stored template.
        tvFullRetry.setOnSafeClick(500L) {
            if (!NetworkUtils.isNetworkAvailable(AppInfo.getContext())) {
                showToastWithText(getString(R.string.a9h))
                return@setOnSafeClick
            }
            rlFullScreenContainer.visibility = View.GONE
            handleExitState()
            when (mRetryState) {
                1 -> {
                    mRetryState = 1
                    mviewModel.getStickerlist(photoResult)
                }

                2 -> initFaceSwapDate()

                3 -> {
                    mRetryState = 3
                    mviewModel.uploadFile(photoResult, mGear)
                }

                4 -> {
                    if (mviewModel.faces.size < 1) {
                        showToastWithText("未检测到清晰正脸，请调整后重试")
                        dismissDialog()
                        return@setOnSafeClick
                    }
                    mRetryState = 4
                    mSelectedTemplate?.let {
                        mviewModel.getFaceFusionResult(langModel, it, isMultiFaceFusion)
                    }
                }

                else -> dismissDialog()
            }
        }
    }

    /**
     * Sets the tracking label from the mode, runs fusion or age setup, then wires adapter,
     * listeners, observers and presenter in that order.
     */
    private fun initPage() {
        when (langModel) {
            "face_fusion" -> photoTag = "单人换脸页"
            "multi_face_fusion" -> photoTag = "单多人换脸页"
        }
        if (isFaceFusion) {
            EventTracker.trackAll(photoTag, source = "新")
            changeFaceInitView()
        } else {
            EventTracker.trackAll(photoTag, source = "新")
            initTabTitles()
        }
        initAdapter()
        initListeners()
        initObservers()
        initPresenter()
    }

    /**
     * Age chain: a file id from uploadResult goes through onUploadResult to getChangeResult, and
     * values from attemptCount go to onFaceFusionResult.
     */
    private fun initObservers() {
        mviewModel.uploadResult.observe(this) { uploadFileId ->
            onUploadResult(uploadFileId)
        }
        mviewModel.attemptCount.observe(this) { changeResult ->
            onFaceFusionResult(changeResult)
        }
    }

    private fun initAdapter() {
        // Item clicks receive position, template and gear. Non-VIP users are sent to purchase and
        // nothing else runs. A position already in resultCache is shown again from cache with no
        // request.
        mFaceAdapter = ItemAdapter { position, template, gear ->
            if (!AppInfo.isVip()) {
                VipBuyLauncher.launch(this, "ImageTransformation")
                return@ItemAdapter
            }
            EventTracker.track(
                "变老变年轻根据年龄点击或单人换脸底部列表条目点击或多人换脸底部列表条目点击",
                photoTag
            )
            mCurSelectIndex = position
            RvParent.adapter?.notifyDataSetChanged()
            selectTabByTitle(if (position > 0) mTabViews[1] else mTabViews[0])
            // Reselecting a cached position appends it again, so the history can hold duplicates
            // such as [0, 3, 5, 3].
            if (resultCache.containsKey(position)) {
                positionSet.add(position)
                loadState()
                ivRollback.isSelected = positionSet.isNotEmpty()
                ivSave.isSelected = positionSet.isNotEmpty()
                return@ItemAdapter
            }
            if (isFaceFusion) {
                // Fusion needs at least one face found by the view model; the template is stored
                // before the request so retry state 4 can resend it.
                if (mviewModel.faces.size < 1) {
                    showToastWithText("未检测到清晰正脸，请调整后重试")
                    return@ItemAdapter
                }
                handleExitState()
                mSelectedTemplate = template
                if (template != null) {
                    mRetryState = 4
                    mviewModel.getFaceFusionResult(langModel, template, isMultiFaceFusion)
                }
                return@ItemAdapter
            }
            // The gear is converted with toInt and kept for retry state 3 before the upload
            // starts.
            mGear = gear.toInt()
            mRetryState = 3
            handleExitState()
            mviewModel.uploadFile(photoResult, mGear)
        }
        val view = RvParent
        view.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        view.adapter = mFaceAdapter
    }

    /**
     * Fusion-mode setup. It hides the tabs, then on IO decodes the photo at full size with a
     * blocking submit().get(), re-saves it through ImageSaver and switches photoResult to the new
     * file. It registers position 0, shows the photo and fetches templates.
     */
    private fun changeFaceInitView() {
        if (isFaceFusion) {
            hsvTabLayout.visibility = View.GONE
        }
        mCoroutineScope.launch(Dispatchers.IO) {
            if (photoResult.isNotEmpty()) {
                val resultBitmap = try {
                    Glide.with(this@PhotoImageTransformationActivity).asBitmap().load(photoResult)
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
                } catch (e: Exception) {
                    null
                }
                // A failed decode toasts and finishes on the main thread and skips the rest.
                if (resultBitmap == null) {
                    withContext(Dispatchers.Main) {
                        showToastWithText("照片处理失败，请重新上传！")
                        finish()
                    }
                    return@launch
                }
                val file =
                    ImageSaver.saveAsFormat(
                        this@PhotoImageTransformationActivity,
                        resultBitmap, false
                    )

                // When saving returns no path, finish is called and the old photoResult stays; the
                // steps below still run with it.
                if (file.isNullOrEmpty()) {
                    finish()
                    showToastWithText("照片处理失败，请重新上传！")
                } else {
                    photoResult = file
                }

                resultCache[0] = photoResult
                positionSet.add(0)
                withContext(Dispatchers.Main) {
                    startWithProcess()
                }
                initFaceSwapDate()
            }
        }
    }

    /**
     * Privacy gate: reject finishes the screen. Agree runs initPage and stores the flag, so
     * canFaceSwap returns false on later launches. Closing does nothing.
     */
    private fun afterCameraPermission() {
        val privacyDialog = PrivacyDialog()
        privacyDialog.setOnRejectListener {
            finish()
        }
        privacyDialog.setOnAgreeListener {
            initPage()
            CommonSharedPrefs.saveBoolean(
                "sp_play_game_name", applicationContext,
                "key_user_privacy", true
            )
        }
        privacyDialog.setOnCloseListener { }
        privacyDialog.show(this)
    }

    /**
     * True only when remote config enables beauty and the privacy flag has not been stored yet.
     */
    private fun canFaceSwap(): Boolean {
        if (!RemoteConfig.isBeautyEnabled()) {
            return false
        }
        return !CommonSharedPrefs.loadBoolean(
            "sp_play_game_name", applicationContext,
            "key_user_privacy", false
        )
    }

    /**
     * Runs faceSwapSaveImage on IO, then on the main thread hides progress. A null second value
     * means failure: codes -999 and -992 show retry state 2, other codes toast the message if one
     * is present.
     */
    private fun initFaceSwapDate() {
        mCoroutineScope.launch(Dispatchers.IO) {
            val result = mviewModel.faceSwapSaveImage(photoResult, langModel, isMultiFaceFusion)
            withContext(Dispatchers.Main) {
                dismissDialog()
                val templates = result.second
                if (templates == null) {
                    val code = result.first?.second
                    if (code == -999 || code == -992) {
                        mRetryState = 2
                        rlFullScreenContainer.visibility = View.VISIBLE
                    } else {
                        result.first?.first?.let { showToastWithText(it) }
                    }
                }
                // The swap request gives the detected faces; the strip offers the templates
                // the view model listed for them.
                mFaceAdapter?.setData(if (templates == null) null else mviewModel.templateList)
            }
        }
    }

    /**
     * Decodes in a bolts background task and continues on the UI thread. A null bitmap toasts and
     * finishes. Otherwise the bitmap is saved on IO, and photoResult is set and shown only if a
     * path came back.
     */
    private fun loadCameraPhoto() {
        Task.callInBackground { decodeCameraPhoto() }
            .continueWith<Void>({ task ->
                val result = task.result
                if (result == null) {
                    val activity: Activity = this
                    ToastUtils.show(activity, activity.getString(R.string.qs), Toast.LENGTH_LONG)
                    finish()
                    return@continueWith null
                }
                mCoroutineScope.launch(Dispatchers.IO) {
                    val file = ImageSaver.saveAsFormat(
                        this@PhotoImageTransformationActivity,
                        result, false
                    )
                    withContext(Dispatchers.Main) {
                        if (!file.isNullOrEmpty()) {
                            photoResult = file
                            startWithProcess()
                        }
                    }
                }
                null
            }, Task.UI_THREAD_EXECUTOR)
    }

    /**
     * Blocks on the cache future for mafbPath. With enabled params it applies the mask, then the
     * selected filter, then the poster. Without params, the bytes are scaled to the screen size,
     * and missing bytes give null.
     */
    private fun decodeCameraPhoto(): Bitmap? {
        val photoData = PhotoDataCache.getInstance().takeFuture(mafbPath).get()
        val bytes = photoData.data
        val process = photoData.params
        var bitmap: Bitmap?
        if (process != null && process.isEnabled()) {
            bitmap = process.applyMask(bytes)
            if (process.selectedFilter != null) {
                bitmap = applyFilter(process.selectedFilter, bitmap)
            }
            if (process.selectedPoster != null && bitmap != null) {
                bitmap = applyFilter(process.selectedPoster, bitmap)
            }
        } else if (bytes != null) {
            val point = getScreenSize()
            bitmap = BitmapUtils.loadScaledBitmapFromBytes(bytes, point.x.toFloat(), point.y.toFloat(), true)
        } else {
            bitmap = null
        }
        // The age filter runs last, and only when faceIndex differs from the original filter's id
        // and both the bitmap and the filter are non-null.
        val ageFilter = FilterKind.DEFAULT.getFor(this, faceIndex)
        return if (faceIndex != FilterKind.DEFAULT.originalFilter.id &&
            bitmap != null && ageFilter != null
        ) applyFilter(ageFilter, bitmap) else bitmap
    }

    /**
     * Renders the bitmap through an ImageProcessor into a RenderBuffer of the same size, then
     * releases the filter, renderer and buffer. On OutOfMemoryError the input bitmap is returned.
     */
    private fun applyFilter(filter: ProgressCallback, bitmap: Bitmap?): Bitmap? {
        var result = bitmap
        try {
            val renderer = ImageProcessor(filter)
            val buffer = RenderBuffer(bitmap!!.width, bitmap.height)
            buffer.setBitmap(renderer)
            renderer.setBitmap(bitmap, false)
            val filtered = buffer.getResult()
            filter.destroy()
            renderer.setCircle()
            buffer.release()
            result = filtered
        } catch (e: OutOfMemoryError) {
            // keep the unfiltered bitmap
        }
        return result
    }

    /**
     * From API 17 the real size is used, which includes the system bars.
     */
    private fun getScreenSize(): Point {
        val defaultDisplay: Display = windowManager.defaultDisplay
        val point = Point()
        if (Build.VERSION.SDK_INT >= 17) {
            defaultDisplay.getRealSize(point)
        } else {
            defaultDisplay.getSize(point)
        }
        return point
    }

    /**
     * Does nothing in fusion mode, where the tabs are hidden. The tab whose tag matches gets
     * colour bc in bold; all other tabs get bb in normal weight.
     */
    private fun selectTabByTitle(tabTitle: String) {
        if (isFaceFusion) {
            return
        }
        val layout = linearLayoutGroups
        val childCount = layout.childCount
        for (i in 0 until childCount) {
            val title = layout.getChildAt(i)?.tag?.toString()
            if (title != null) {
                val view = layout.getChildAt(i) as? TextView
                if (view != null) {
                    if (title == tabTitle) {
                        view.setTextColor(ContextCompat.getColor(this, R.color.bc))
                        view.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    } else {
                        view.setTextColor(ContextCompat.getColor(this, R.color.bb))
                        view.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }
                }
            }
        }
    }

    /**
     * dismissAllowingStateLoss allows dismissal after state has been saved; the field is then
     * cleared.
     */
    private fun dismissExitDialog() {
        mDialog?.dismissAllowingStateLoss()
        mDialog = null
    }

    /**
     * An empty file id ends the chain. Codes -999 and -992 show retry state 3, code 407 toasts
     * that no clear face was found, and any other code toasts an upload failure. Example: (null,
     * 407) gives the face toast.
     */
    private fun onUploadResult(pair: Pair<String?, Int>) {
        val fileId = pair.first
        val resultCode = pair.second
        if (fileId.isNullOrEmpty()) {
            dismissDialog()
            if (resultCode != -999 && resultCode != -992) {
                if (resultCode != 407) {
                    showToastWithText("上传失败，请重新选择图片")
                } else {
                    showToastWithText("未检测到清晰正脸，请调整后重试")
                }
            } else {
                mRetryState = 3
                rlFullScreenContainer.visibility = View.VISIBLE
            }
            return
        }
        mviewModel.getChangeResult(fileId)
    }

    /**
     * Code 0 stores the path under the current index, which needs non-null data, appends the index
     * to the history and shows it. Any other code returns to the source; on -999 or -992 the
     * overlay repeats whichever request last set mRetryState.
     */
    private fun onFaceFusionResult(pair: Pair<String?, Int>) {
        val resultData = pair.first
        val resultCode = pair.second
        processingDialog?.finishProgress()
        if (resultCode == 0) {
            resultCache[mCurSelectIndex] = resultData!!
            positionSet.add(mCurSelectIndex)
            loadState()
            ivRollback.isSelected = positionSet.isNotEmpty()

            ivSave.isSelected = positionSet.isNotEmpty()

        } else {
            dismissDialog()
            startWithProcess()
            if (resultCode == -999 || resultCode == -992) {
                rlFullScreenContainer.visibility = View.VISIBLE

            } else {
                showToastWithText("照片处理失败，请换一张照片呀")
            }

        }
    }

    // Shows the result for the selected item
    private fun loadState() {
        // Same cache-free full-size load as startWithProcess, but from the cached path of the
        // current index; the progress dialog closes once the bitmap arrives.
        try {
            Glide.with(this).asBitmap()
                .load(resultCache[mCurSelectIndex])
                .placeholder(ivResult.drawable)
                .apply(RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        dismissDialog()
                        if (!resource.isRecycled) {
                            ivResult.setImageBitmap(resource)
                        }
                    }
                })
        } catch (e: Exception) {
            // a failed load keeps the current image
        }
    }

    // What the editor's coroutine steps (valrirel ChangeFaceView/FaceSwapDate/InitImageBitmap
    // coroutines) call on it, joined to the screen's own state and steps.
    fun updateTransformedImage() = startWithProcess()

    /** Which request the full-screen retry repeats. */
    fun setState(state: Int) {
        // Values 1 to 4 match the branches of the retry listener; any other value makes retry only
        // hide the progress dialog.
        mRetryState = state
    }

    /**
     * Both of these show a centred toast.
     */
    fun setErrorText(text: String) = showToastWithText(text)

    fun showError(text: String) = showToastWithText(text)

    /**
     * Null until initAdapter has run.
     */
    val stickerView: ItemAdapter?
        get() = mFaceAdapter

    val isMultiFace: Boolean
        get() = isMultiFaceFusion

    /** The view model holds the templates the strip offers. */
    val faceView: PhotoViewModel
        get() = mviewModel

    fun setImagePath(path: String) {
        photoResult = path
    }

    /**
     * True once the activity is finishing or destroyed, so background steps can check it before
     * touching views.
     */
    fun shouldStop(): Boolean = isFinishing || isDestroyed

    /**
     * Returns the live map, so writes change what save, compare and rollback see.
     */
    fun imageMap(): MutableMap<Int, String> = resultCache

    /**
     * Returns the current source photo path.
     */
    fun currentTag(): String = photoResult

    /**
     * Returns the live history list that rollback edits.
     */
    fun selectedIds(): MutableList<Int> = positionSet

    /** Face fusion fetches its templates next; the age modes ask the view model for their steps. */
    fun isRunning(): Boolean = isFaceFusion

    /**
     * Runs the template fetch again, with its own progress and retry handling.
     */
    fun startTask() = initFaceSwapDate()

    /**
     * Gives the same view model as faceView.
     */
    fun handler(): PhotoViewModel = mviewModel
}
