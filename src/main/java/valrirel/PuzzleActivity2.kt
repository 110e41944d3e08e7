/*
 * Runs a collage photo picker: album lists are loaded on a background executor and shown through a
 * PhotoAdapter inside an EditDisplayView, and each photo the user adds is decoded to a small
 * bitmap and appended to a horizontal strip of chosen pictures. Adding a photo marks its path
 * pending, posts a message to ActivityHandler and then decodes it with Glide; the result is kept
 * only if the path is still pending, so removing a photo before its decode finishes discards the
 * late bitmap. The lists bitmaps, photos and selectedPaths are appended together and so stay
 * index-aligned. The Next button passes the chosen paths and the first layout matching their count
 * to PuzzleEditActivity.
 */
package valrirel

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bolts.Continuation
import bolts.Task
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import app.ui.base.BaseActivity
import app.share.core.ExecutorHolder
import app.share.core.store.ShareStore
import app.editor.parcel.Sticker as ImageSticker
import com.lanlevel.cameraaccts.R.integer as DimenRes2
import app.ui.grid.presets.Sticker as DownloadManager2
import app.gallery.puzzle.LayoutIds
import app.gallery.puzzle.Album
import app.gallery.puzzle.Photo
import app.gallery.puzzle.PhotoAdapter
import app.gallery.puzzle.PhotoLoader
import app.download2.ResourceDownloader as ReportManager
import com.lanlevel.cameraaccts.R.string as StringIds
import app.gallery.puzzle.ViewIds
import app.puzzle.edit.SelectedPicturesAdapter
import app.ui.grid.presets.BaseFragment
import app.ui.grid.layout.Layer
import app.ui.util.ToastUtils

class PuzzleActivity2 : BaseActivity(), PhotoAdapter.PhotoActionListener {

    private val tag = "PuzzleActivityV2"

    companion object {
        private const val msgAddImage = 120
    }

    private var recyclerView: RecyclerView? = null
    private var selectedCountView: TextView? = null
    private var nextStepView: TextView? = null
    private var selectPicLayout: RelativeLayout? = null
    private var photoAdapter: PhotoAdapter? = null
    private var adapter: SelectedPicturesAdapter? = null
    private var editDisplay: EditDisplayView? = null
    private var screenWidth = 0
    /**
     * Set in onPause and cleared by loadPhotos; when still set in onResume, the display's selected
     * fragment is refreshed.
     */
    private var needsRefresh = false
    /**
     * True only when the launching intent's "form_source" is "lock_page"; it is forwarded to the
     * editor, and this screen finishes after opening it.
     */
    private var isFromLocker = false
    private var isDebug = false
    private var fromSource: String? = null

    /**
     * 存储拼图所需的Bitmap对象
     */
    private val bitmaps = ArrayList<Bitmap>()
    /**
     * 已选中照片的地址，用于判重
     */
    private val selectedPaths = ArrayList<String>()
    /**
     * 按照片地址保存的Bitmap，取消选择时用于移除
     */
    private val bitmapCache = ArrayMap<String, Bitmap>()
    /**
     * 已请求解码、仍处于选中状态的照片地址
     */
    private val pendingPaths = HashSet<String>()

    /**
     * Index-aligned with selectedPaths, so removeSelectedAt can take a photo by the position the
     * strip reports.
     */
    private val photos = ArrayList<Photo>()

    /**
     * Created in onCreate; ActivityHandler's default Handler constructor binds it to that thread's
     * looper.
     */
    private var handler: ActivityHandler? = null
    private var imageSticker = ImageSticker()

    override fun getLayoutResId(): Int {
        return LayoutIds.activity_puzzle_v2
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads only for request code 9000, and only once the storage permission is no longer
        // lacking.
        if (requestCode == 9000 && !imageSticker.lacksStoragePermission(this)) {
            loadPhotos()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handler = ActivityHandler(this)
        screenWidth = resources.displayMetrics.widthPixels
        fromSource = intent.getStringExtra("form_source")
        if ("lock_page" == fromSource) {
            isFromLocker = true
        }
        if (isDebug) {
            Log.d(tag, "onCreate:fromSource = $fromSource , isFromLocker = $isFromLocker")
        }
        initViews()
        setListeners()
        // Runs before parseDeepLink, so a deep link's scheme can still override fromSource before
        // onStart reports the event.
        loadPhotos()
        parseDeepLink()
    }

    override fun onDestroy() {
        super.onDestroy()
        bitmapCache.clear()
        bitmaps.clear()
        photos.clear()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        parseDeepLink()
    }

    override fun onPause() {
        super.onPause()
        if (editDisplay != null) {
            editDisplay!!.deselectAll()
        }
        needsRefresh = true
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh && editDisplay != null) {
            editDisplay!!.updateSelectedFragment()
        }
    }

    override fun onStart() {
        super.onStart()
        reportEvent()
    }

    override fun onPhotoRemoved(photo: Photo, index: Int) {
        // Clearing the pending mark first means a decode still in flight for this path is dropped
        // in loadBitmap's callback instead of being added.
        pendingPaths.remove(photo.path)
        val bitmap = bitmapCache.remove(photo.path)
        // If the decode never finished, the cache gives null and nothing is removed from bitmaps.
        bitmaps.remove(bitmap)
        photos.remove(photo)
        selectedPaths.remove(photo.path)
        updateVisibility(bitmaps.size == 0)
        updateCount()
        onSelectionChanged()
    }

    override fun onPhotoAdded(photo: Photo, index: Int) {
        // The decode itself starts from the posted message, while a full-width preload is warmed
        // right away.
        pendingPaths.add(photo.path)
        val m = Message.obtain()
        m.what = msgAddImage
        m.obj = photo
        handler?.sendMessage(m)
        updateVisibility(false)
        Glide.with(this).load(photo.path).preload(screenWidth, screenWidth)
    }

    override fun onLimitReached() {
        ToastUtils.showToast(this, StringIds.already_reached_limit)
    }

    private fun initViews() {
        editDisplay = findViewById(ViewIds.photo_display)
        recyclerView = findViewById(ViewIds.rcv_selected_pictures)
        selectedCountView = findViewById(ViewIds.tv_selected_sheets)
        nextStepView = findViewById(ViewIds.tv_next_step)
        selectPicLayout = findViewById(ViewIds.rl_select_pic)
        updateVisibility(true)
        setupAdapter()
    }

    private fun setListeners() {
        editDisplay?.setReloadOnclickListener { view -> onReloadClick(this, view) }
        nextStepView?.setOnClickListener { view -> onNextClick(this, view) }
    }

    private fun updateVisibility(isEmpty: Boolean) {
        recyclerView?.visibility = if (isEmpty) View.GONE else View.VISIBLE
        selectPicLayout?.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    private fun setupAdapter() {
        val selectedPicturesAdapter = SelectedPicturesAdapter(this, bitmaps)
        adapter = selectedPicturesAdapter
        recyclerView?.let {
            it.adapter = selectedPicturesAdapter
            it.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            it.setHasFixedSize(true)
        }
        // The strip reports a position, which is mapped back through selectedPaths in
        // removeSelectedAt.
        selectedPicturesAdapter.setListener { position -> removeSelectedAt(this, position) }
    }

    private fun updateCount() {
        // Shows the number of decoded bitmaps, not the number of pending selections, so a photo
        // only counts once its decode is done.
        selectedCountView!!.text = bitmaps.size.toString()
        adapter!!.notifyDataSetChanged()
    }

    private fun onSelectionChanged() {

    }

    private fun reportEvent() {
        val eventReporter = ReportManager.getEventReporter()
        if (eventReporter != null) {
            eventReporter.logCountEvent("collage_page",
                fromSource ?: "", null, null, 0,
                ShareStore.getInstance(applicationContext).getKey(), null)
        }
    }

    private fun parseDeepLink() {
        // Intents with no data URI leave fromSource as read from the extras.
        val data = intent?.data ?: return
        if (TextUtils.equals(data.scheme, "xapplink")) {
            fromSource = "deeplink"
        }
    }

    private fun removeSelectedAt(activity: Activity, index: Int) {
        // An index outside selectedPaths falls back to the first entry; for example, index 5 with
        // three selections removes entry 0.
        val realIndex = if (index >= 0 && index <= selectedPaths.lastIndex) index else 0
        val path = selectedPaths[realIndex]
        val bitmap = bitmapCache.remove(path)
        bitmaps.remove(bitmap)
        // removeAt by the same index works because photos and selectedPaths are appended together
        // in loadBitmap.
        val photo = photos.removeAt(realIndex)
        selectedPaths.remove(path)
        // Tells the album grid to clear its checkmark so both views agree.
        photoAdapter?.unselect(photo)
        updateVisibility(bitmaps.size == 0)
        updateCount()
        onSelectionChanged()
    }

    /**
     * Decodes at 300×300 in RGB_565 to keep each strip thumbnail small. The callback adds the
     * bitmap only when the pending mark is still there and the path is not already selected, so
     * duplicates or photos removed mid-decode leave all four collections unchanged.
     */
    fun loadBitmap(photo: Photo) {
        Glide.with(this)
            .asBitmap()
            .load(photo.path)
            .override(300, 300)
            .format(DecodeFormat.PREFER_RGB_565)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // remove() both tests and clears the pending mark, so a second callback for
                    // the same path is ignored.
                    if (pendingPaths.remove(photo.path) && !selectedPaths.contains(photo.path)) {
                        bitmapCache.put(photo.path, resource)
                        bitmaps.add(resource)
                        photos.add(photo)
                        selectedPaths.add(photo.path)
                        updateCount()
                        onSelectionChanged()
                    }
                }
            })
    }

    private fun loadPhotos() {
        // Resetting here stops onResume from refreshing again right after a fresh load.
        needsRefresh = false
        // When this returns true, loading stops; the reload comes from onActivityResult for
        // request 9000.
        if (imageSticker.requestStoragePermission(this, "collage_page", true)) {
            return
        }
        if (editDisplay != null) {
            editDisplay!!.setEditDisplayStatus(EditDisplayView.EditDisplayStatus.LOADING)
        }
        // The album query runs on the shared executor and onPhotosLoaded runs on the UI thread,
        // where views can be touched.
        Task.call(Callable { loadPhotoList(this) }, ExecutorHolder.getExecutor()).continueWith(
            Continuation { photosTask -> onPhotosLoaded(this, photosTask) }, Task.UI_THREAD_EXECUTOR)
    }

    private fun loadPhotoList(activity: Activity): List<Album> {
        return PhotoLoader.loadAlbums(activity)
    }

    private fun onPhotosLoaded(activity: Activity, task: Task<List<Album>>) {
        // The background load can finish after the user leaves, so results for a finishing
        // activity are discarded.
        if (activity.isFinishing) {
            return
        }
        if (task.isFaulted) {
            if (editDisplay != null) {
                editDisplay!!.setEditDisplayStatus(EditDisplayView.EditDisplayStatus.ERROR)
            }
        } else {
            // Shadows the field of the same name; these are albums, not the selected photos.
            val photos = task.result
            if (editDisplay != null) {
                editDisplay!!.setFragmentManager(getSupportFragmentManager())
            }
            val photoAdapter = PhotoAdapter()
            // The adapter's callback feeds straight back into its own removePhoto.
            photoAdapter.setPhotoCallback { i, i1, i2 -> photoAdapter.removePhoto(i, i1, i2) }
            this.photoAdapter = photoAdapter
            photoAdapter.setEditDisplayListener(this)
            this.photoAdapter?.setAlbums(photos)
            // Passes the max_pictures_count integer resource to the adapter, which reports hitting
            // its limit via onLimitReached.
            this.photoAdapter?.setPosition(activity.resources.getInteger(DimenRes2.max_pictures_count))
            if (editDisplay != null) {
                editDisplay!!.setEditDisplayAdapter(this.photoAdapter!!)
            }
            // No albums shows the empty state without a retry; otherwise the data view is shown.
            if (photos.isEmpty()) {
                if (editDisplay != null) {
                    editDisplay!!.setEditDisplayStatus(EditDisplayView.EditDisplayStatus.EMPTY_NO_TRY)
                }
            } else if (editDisplay != null) {
                editDisplay!!.setEditDisplayStatus(EditDisplayView.EditDisplayStatus.DATA)
            }
        }
    }

    private fun onReloadClick(activity: Activity, view: View) {
        loadPhotos()
    }

    private fun onNextClick(activity: Activity, view: View) {
        if (bitmaps.size == 0) {
            return
        }
        // Asks for the layouts that fit the current bitmap count; with none, Next does nothing.
        val availableFragmentNum = DownloadManager2.getLayouts(bitmaps.size)
        if (availableFragmentNum.size == 0) {
            return
        }
        var themeId = 0
        val fragment1 = availableFragmentNum[0]
        if (fragment1 is BaseFragment) {
            // Only a BaseFragment layout supplies a theme index; other Layer types keep themeId 0.
            themeId = fragment1.layoutIndex
        }
        openEditor(fragment1, themeId)
    }

    private fun openEditor(fragment: Layer, themeId: Int) {
        val intent = Intent(this, PuzzleEditActivity::class.java)
        intent.putExtra("form_source", "collage_page")
        // The editor receives paths rather than bitmaps, so the strip's thumbnails stay in this
        // screen.
        intent.putStringArrayListExtra("photo_path", selectedPaths)
        // The "type" extra is 1: the presets hold only straight layouts (type 0, the slant ones,
        // has no layout family).
        intent.putExtra("type", 1)
        intent.putExtra("piece_size", selectedPaths.size)
        intent.putExtra("theme_id", themeId)
        intent.putExtra("version", "v2")
        intent.putExtra("is_locker", isFromLocker)
        startActivity(intent)
        // Launched from the lock page, this screen closes so back navigation skips it.
        if (isFromLocker) {
            finish()
        }
    }

    class ActivityHandler(activity: PuzzleActivity2) : Handler() {

        /**
         * The weak reference keeps a queued message from holding the activity alive; if the
         * activity is gone, the message is dropped.
         */
        private val activityRef: WeakReference<PuzzleActivity2> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == msgAddImage) {
                val activity = activityRef.get()
                if (activity != null) {
                    // obj is always a Photo here, because onPhotoAdded is the only sender of
                    // msgAddImage.
                    activity.loadBitmap(msg.obj as Photo)
                }
            }
        }

    }

}
