/*
 * Lets the user pick photos and shows collage layouts built from their thumbnails. When a photo is
 * added, its path goes into a pending set and a handler message asks Glide for a small bitmap.
 * When that bitmap arrives, it is recorded against its path, and another message redraws the
 * layout list through Face. Removing a photo drops it from every collection, so a thumbnail that
 * arrives late is ignored. Choosing a layout opens PuzzleEditActivity with the selected paths.
 */
package valrirel

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.ArrayMap
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseActivity
import app.editor.parcel.Sticker
import com.lanlevel.cameraaccts.R.integer as DimenRes2
import app.ui.grid.presets.Sticker as DownloadManager2
import app.download2.ResourceDownloader as DrmSession
import app.gallery.puzzle.Face
import app.gallery.puzzle.LayoutIds
import app.gallery.puzzle.Album
import app.gallery.puzzle.Photo
import app.gallery.puzzle.PhotoAdapter
import app.gallery.puzzle.PhotoLoader
import com.lanlevel.cameraaccts.R.string as StringIds
import app.gallery.puzzle.ViewIds
import app.ui.grid.layout.Layer
import app.share.core.ExecutorHolder
import app.share.core.store.ShareStore
import app.ui.util.ToastUtils
import bolts.Task
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import valrirel.EditDisplayView.EditDisplayStatus
import java.lang.ref.WeakReference

class PuzzleActivity : BaseActivity(), PhotoAdapter.PhotoActionListener {

    private var editView: EditDisplayView? = null
    private var puzzleList: RecyclerView? = null
    private var photoAdapter: PhotoAdapter? = null
    private var emptyContainer: View? = null

    private var screenWidth = 0

    /**
     * RecyclerView adapter for the horizontal layout strip; it is created in initViews and so is
     * still null when this field is declared.
     */
    private var face: Face? = null
    private val sticker = Sticker()

    /**
     * Kept parallel with selectedPaths, both filled in the order thumbnails finish loading rather
     * than the order photos were picked.
     */
    private val selectedBitmaps = ArrayList<Bitmap>()
    /**
     * Lets onPhotoRemoved find the exact bitmap instance to drop from selectedBitmaps.
     */
    private val bitmapsByPath = ArrayMap<String, Bitmap>()
    private val selectedPaths = ArrayList<String>()
    /**
     * Paths that were added but whose thumbnail has not arrived yet. A path removed from here
     * before Glide calls back makes that result be discarded.
     */
    private val pendingPaths = HashSet<String>()
    /**
     * Sent with the page event in reportEvent, and overridden to "deeplink" when the intent uses
     * the xapplink scheme.
     */
    private var formSource: String? = null

    private var handler: PuzzleHandler? = null

    override fun getLayoutResId() = LayoutIds.activity_puzzle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handler = PuzzleHandler(this)

        screenWidth = resources.displayMetrics.widthPixels

        formSource = intent.getStringExtra("form_source")
        initViews()
        initListeners()
        loadPhotos()
        // Runs after the intent extra is read so that a deep link wins over form_source.
        checkDeepLink()
    }

    private fun checkDeepLink() {
        if (intent?.data == null) {
            return
        }
        // Only the scheme is checked; any host or path is accepted.
        val uri = intent?.data
        if (TextUtils.equals(uri?.scheme, "xapplink")) {
            formSource = "deeplink"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        bitmapsByPath.clear()
        selectedBitmaps.clear()
    }

    override fun onPhotoAdded(photo: Photo, position: Int) {
        // The thumbnail load goes through the handler rather than starting directly inside this
        // callback.
        val message = Message.obtain()
        // 120: load the thumbnail of the path in obj
        message.what = 120
        message.obj = photo.path
        pendingPaths.add(photo.path)
        handler?.sendMessage(message)
        // Hidden at once, even though selectedBitmaps only grows when the thumbnail lands.
        setEmptyVisible(false)

        // Warms Glide's cache at a square of the screen width, for example 1080x1080 on a
        // 1080-pixel-wide screen, separate from the 300x300 thumbnail.
        Glide.with(this)
            .load(photo.path)
            .preload(screenWidth, screenWidth)
    }

    override fun onPhotoRemoved(photo: Photo, position: Int) {
        pendingPaths.remove(photo.path)
        val bitmap = bitmapsByPath.remove(photo.path)
        // If the thumbnail never arrived, the lookup gives null and the lists are left as they
        // were.
        selectedBitmaps.remove(bitmap)
        selectedPaths.remove(photo.path)
        setEmptyVisible(selectedBitmaps.size == 0)
        refreshPuzzle()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that checkDeepLink reads the new data, not the launch
        // intent.
        setIntent(intent)
        checkDeepLink()
    }

    private fun setEmptyVisible(visible: Boolean) {
        emptyContainer?.visibility = if (visible) View.VISIBLE else View.GONE
        puzzleList?.visibility = if (visible) View.GONE else View.VISIBLE
    }

    private fun refreshPuzzle() {
        // Posting defers the layout update to the list's message queue; nothing runs while
        // puzzleList is null.
        puzzleList?.post {
            updateFace()
        }
    }

    private fun updateFace() {
        // Layouts are chosen by how many bitmaps are ready; with 3 loaded, getLayouts(3) is paired
        // with those 3 bitmaps.
        face?.setData(DownloadManager2.getLayouts(selectedBitmaps.size), selectedBitmaps)
    }

    override fun onStart() {
        super.onStart()
        reportEvent()
    }

    private fun reportEvent() {
        val reporter = DrmSession.getEventReporter()
        reporter?.logCountEvent(
            "collage_page", formSource
            ?: "", null, null, 0,
            ShareStore.getInstance(applicationContext).key, null
        )
    }

    override fun onLimitReached() {
        ToastUtils.showToast(this, StringIds.already_reached_limit)
    }

    private fun initListeners() {
        face?.setListener { theme, id -> openEditor(theme, id) }

        editView?.setReloadOnclickListener {
            loadPhotos()
        }
    }

    private fun openEditor(theme: Any, id: Int) {
            val puzzleIntent = Intent(
                this@PuzzleActivity,
                PuzzleEditActivity::class.java
            )
            puzzleIntent.putExtra("form_source",
                "collage_page")
            puzzleIntent.putStringArrayListExtra("photo_path",
                selectedPaths)
            // Layer themes are sent as type 0 and everything else as type 1, together with the
            // count of selected paths and the clicked id.
            if (theme is Layer) {
                puzzleIntent.putExtra("type",
                    0)
            } else {
                puzzleIntent.putExtra("type",
                    1)
            }
            puzzleIntent.putExtra("piece_size",
                selectedPaths.size)
            puzzleIntent.putExtra("theme_id", id)
            puzzleIntent.putExtra("version", "v1")
            startActivity(puzzleIntent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 9000) {
            // Photos reload only when lacksStoragePermission reports false after request 9000
            // returns.
            if (sticker.lacksStoragePermission(this) == false) {
                loadPhotos()
            }
        }
    }

    private fun initViews() {
        editView = findViewById(ViewIds.photo_display)
        puzzleList = findViewById(ViewIds.puzzle_list)
        emptyContainer = findViewById(ViewIds.fl_empty_container)
        val emptyTipText: TextView = findViewById(
            ViewIds.tv_empty_desc)
        emptyTipText.text = getString(StringIds.select_tip)
        face = Face()
        puzzleList?.apply {
            adapter = face
            layoutManager = LinearLayoutManager(
                this@PuzzleActivity,
                RecyclerView.HORIZONTAL, false
            )
            addItemDecoration(SpacingItemDecoration())
            setHasFixedSize(true)
        }
        setEmptyVisible(true)
    }

    private fun loadPhotos() {
        // A true result stops loading here; photos then load again only through onActivityResult
        // or the reload listener.
        if (sticker.requestStoragePermission(this, "collage_page",
                true)
        ) {
            return
        }
        editView?.setEditDisplayStatus(EditDisplayStatus.LOADING)
        // Albums are read on ExecutorHolder's executor and the result is handled on the UI thread.
        Task
            .call(
                { fetchPhotos() },
                ExecutorHolder.getExecutor()
            )
            .continueWith({ task -> onPhotosLoaded(task) },
                Task.UI_THREAD_EXECUTOR)
    }

    private fun fetchPhotos(): List<Album> {
        return PhotoLoader.loadAlbums(this)
    }

    private fun onPhotosLoaded(task: Task<List<Album>>) {
        // Skips touching views once the activity is finishing, since the background load can
        // outlive it.
        if (isFinishing) {
            return
        }
        if (task.isFaulted) {
            editView?.setEditDisplayStatus(EditDisplayStatus.ERROR)
        } else {
            val photos = task.result
            editView?.setFragmentManager(supportFragmentManager)
            photoAdapter =
                PhotoAdapter()
            photoAdapter?.setEditDisplayListener(this)
            photoAdapter?.setAlbums(photos)
            // The max_pictures_count integer resource is passed to the adapter, which reports
            // hitting its limit through onLimitReached.
            photoAdapter?.setPosition(resources.getInteger(
                DimenRes2.max_pictures_count))
            editView?.setEditDisplayAdapter(photoAdapter!!)
            // An empty album list shows the EMPTY state, and any other list shows DATA.
            if (photos.isEmpty()) {
                editView?.setEditDisplayStatus(EditDisplayStatus.EMPTY)
            } else {
                editView?.setEditDisplayStatus(EditDisplayStatus.DATA)
            }
        }
    }

    class PuzzleHandler(activity: PuzzleActivity) :
        Handler() {
        /**
         * A weak reference lets queued messages run without keeping a destroyed activity alive; a
         * cleared reference just drops the message.
         */
        private val activityRef: WeakReference<PuzzleActivity> = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // 119: thumbnails changed, 120: a photo path was added
            if (msg.what == 119) {
                activityRef.get()?.refreshPuzzle()
            } else if (msg.what == 120) {
                activityRef.get()?.loadThumbnail(msg.obj as String)
            }
        }

    }

    fun loadThumbnail(path: String) {
        Glide.with(this)
            .asBitmap()
            .load(path)
            .override(300, 300)
            .format(DecodeFormat.PREFER_RGB_565)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // remove returns false when the photo was deselected before loading finished,
                    // so the stale bitmap is never added.
                    if (!pendingPaths.remove(path)) {
                        return
                    }
                    bitmapsByPath[path] = resource
                    selectedBitmaps.add(resource)
                    selectedPaths.add(path)
                    handler?.let {
                        // Message 119 makes the handler call refreshPuzzle, so the layouts are
                        // redrawn with the new bitmap count.
                        handler!!.sendEmptyMessage(119)
                    }
                }
            })
    }

}
