/*
 * A presenter that fills an album-picker screen (an ItemScreen view). Album-set data arrives
 * through onSourceSelected as a PictureSource; it is filtered on the IO dispatcher, given a
 * synthetic "recent" album with id -1, and handed to the view. Bolts tasks do two jobs off the UI
 * thread: loading sticker albums, and matching previously selected paths back into the selection
 * helper. faceFusionResultLive, currentIndex and reloadGeneration are shared between the UI-thread
 * callbacks and the coroutine in updateAlbumSet.
 */
package com.bramerel.edit.gallery.presenter

import android.app.Activity
import android.content.Context
import android.os.Environment
import android.util.Log
import bolts.Task
import app.payment.config.RemoteConfig
import app.display.hdr.device.tracking.EventTracker
import app.ui.loading.ViewHost
import app.mvp.impl.BasePresenter
import com.bramerel.edit.gallery.R
import presenters.ItemScreen
import presenters.LifecycleHooks
import app.album.image.AppComponents
import app.album.image.MediaStoreHelper
import app.gallery.picture.model.AlbumItem
import app.gallery.picture.model.Picture
import app.gallery.picture.model.PictureSource
import app.gallery.picture.player.contract.PlaybackListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IllegalStateFailure : BasePresenter(), LifecycleHooks, PlaybackListener {
    /**
     * Read once when the presenter is built and passed as the count argument to getRecentImages on
     * every reload.
     */
    private val attemptCount: Int = RemoteConfig.getRequestLimit()
    /**
     * The album list the view shows. updateAlbumSet clears and refills it, changeBucket indexes
     * into it, and the same instance is passed to host.setAlbums.
     */
    private val faceFusionResultLive: ArrayList<AlbumItem> = ArrayList()
    /**
     * The position last chosen through changeBucket. It survives reloads and is reset to 0 when a
     * reload leaves the list shorter than it.
     */
    private var currentIndex: Int = 0
    /**
     * Incremented by each updateAlbumSet call. The coroutine keeps its own copy and stops after
     * each IO step if a newer reload has started since.
     */
    private var reloadGeneration: Int = 0

    private val viewHost: ViewHost?
        get() = getView()

    private fun fetchAlbums() {
        // Returns without work if the view is missing, is not an ItemScreen, or has no context.
        val host = viewHost as? ItemScreen ?: return
        val context = host.getContext() ?: return

        // loadAlbums runs on a Bolts background thread, and its result is delivered to
        // onAlbumsLoaded on the UI thread.
        Task.callInBackground {
            loadAlbums(context)
        }.continueWith({ task ->
            onAlbumsLoaded(host, task)
        }, Task.UI_THREAD_EXECUTOR)
    }

    private fun loadAlbums(context: Context): ArrayList<Picture> {
        return MediaStoreHelper.getStickerAlbums(context)
    }

    private fun onAlbumsLoaded(host: ItemScreen, task: Task<ArrayList<Picture>>) {
        // The view may have gone away while the background query ran, so this check comes before
        // anything touches the host.
        if (isViewDetached()) return
        val items = task.result
        // A null or empty result leaves the view as it is; only a non-empty result calls
        // showContent.
        if (items != null && items.isNotEmpty()) {
            host.showContent()
        }
    }

    private fun isViewDetached(): Boolean {
        val host = viewHost as? ItemScreen ?: return true
        val activity = host.getContext() as? Activity ?: return true
        // The double negation is the same as isFinishing || isDestroyed. A missing view or a
        // non-Activity context also counts as detached.
        return !(!activity.isFinishing && !activity.isDestroyed)
    }

    override fun onAlbumsRequested() {
        val helper = AppComponents.getSelectionHelper()
        // A null helper compares unequal to true, so albums are fetched only when the helper
        // exists and reports sticker-only mode.
        if (helper?.isStickerOnly() == true) {
            fetchAlbums()
        }
    }

    override fun changeBucket(position: Int) {
        if (isDebug()) {
            Log.d("MediaSelectPresenter", "changeBucket -> ($position, ${faceFusionResultLive.size})")
        }
        // Accepts 0..size-1; for example, with 3 albums, positions 0 to 2 pass. With an empty list
        // the upper bound is -1, so every position is rejected.
        if (position < 0 || position > faceFusionResultLive.size - 1) {
            return
        }
        val host = viewHost as? ItemScreen ?: return
        currentIndex = position
        val album = faceFusionResultLive[position]
        host.selectAlbum(album)
    }

    private fun removeSelected() {
        val host = viewHost as? ItemScreen ?: return
        val context = host.getContext() as? Activity ?: return
        val selected = AppComponents.getSelectionHelper()?.getPictureConfig()?.getSelectedPaths()
        // Nothing is scheduled when there is no helper, no config, or no selected paths.
        if (selected == null || selected.isEmpty()) return

        Task.callInBackground {
            checkPaths(context, selected)
        }.continueWith({ onPathsChecked(it) }, Task.UI_THREAD_EXECUTOR)
    }

    private fun onPathsChecked(task: Task<Boolean>) {
        if (isViewDetached()) return
        val host = viewHost as? ItemScreen ?: return
        host.refreshSelection()
    }

    private fun checkPaths(context: Activity, paths: List<String>): Boolean {
        // Each selected path is compared against every image, so the cost is paths × images. The
        // break keeps only the first image matching a path, and paths with no match are skipped.
        // The method returns true in every case.
        val source = MediaStoreHelper.getAllImages(context)

        for (path in paths) {
            for (album in source) {
                if (album.path == path) {
                    AppComponents.getSelectionHelper()?.addPicture(album, context)
                    break
                }
            }
        }

        return true
    }

    private fun updateAlbumSet() {
        if (isDebug()) {
            Log.d("MediaSelectPresenter", "dataChange -> type = DataType.ALBUMSET")
        }
        val context = viewHost?.getContext() ?: return
        // An exception from getSelectionHelper becomes null, which ends the reload at the albumSet
        // check below.
        val helper = try {
            AppComponents.getSelectionHelper()
        } catch (e: Exception) {
            null
        }
        val albumSet = helper?.getPlaybackController()?.getAlbumItems()
        if (albumSet == null) return
        // The list is cleared before the asynchronous work starts, so it stays empty until the
        // coroutine refills it.
        faceFusionResultLive.clear()
        val generation = ++reloadGeneration
        // helper cannot be null here, because albumSet was obtained through it.
        val onlySticker = helper!!.isStickerOnly()

        runOnUI {
            val data = withContext(Dispatchers.IO) {
                val filtered = mutableListOf<AlbumItem>()
                for (album in albumSet) {
                    val path = album.path ?: continue
                    // Albums in the DCIM Sticker folder are dropped only in sticker-only mode.
                    // Albums with no path or no title are always dropped, as are titles containing
                    // either cache marker.
                    if (onlySticker && path.contains(Environment.DIRECTORY_DCIM + "/Sticker/")) {
                        continue
                    }
                    val title = album.title ?: continue
                    if (title.contains("img_cache") || title.contains("picku_")) {
                        continue
                    }
                    filtered.add(album)
                }
                filtered
            }

            // A newer reload has cleared the list since this one began, so this result is
            // discarded rather than appended.
            if (generation != reloadGeneration) return@runOnUI
            if (data.isNotEmpty()) {
                faceFusionResultLive.addAll(data)
            }

            val recent = withContext(Dispatchers.IO) {
                val pictures = mutableListOf<Picture>()
                val batch = MediaStoreHelper.getRecentImages(context, attemptCount)

                for (picture in batch) {
                    val path = picture.path ?: continue
                    // Unlike the album filter, recent pictures always exclude the Sticker folder,
                    // whatever the mode.
                    if (path.contains(Environment.DIRECTORY_DCIM + "/Sticker/")) {
                        continue
                    }
                    val title = picture.title ?: continue
                    if (title.contains("img_cache") || title.contains("picku_")) {
                        continue
                    }
                    pictures.add(picture)
                }

                // Newest first
                if (pictures.size > 1) {
                    // Sorts by dateTaken in descending order; for example, 100, 300, 200 becomes
                    // 300, 200, 100.
                    pictures.sortWith { o1, o2 -> compareValues(o2.dateTaken, o1.dateTaken) }
                }
                pictures
            }

            if (generation != reloadGeneration) return@runOnUI
            var hasRecent = false
            // The whole list is scanned for id -1, which may come from the album set itself.
            for (album in faceFusionResultLive) {
                if (album.id == -1L) {
                    hasRecent = true
                }
            }

            // Prepend the "recent" album (id -1) when the set has none
            if (!hasRecent) {
                // Inserted at index 0. Its cover is the newest picture's path, or null when there
                // are no recent pictures, and its count is the number of pictures kept after
                // filtering.
                faceFusionResultLive.add(0, AlbumItem().apply {
                    id = -1L
                    title = viewHost?.getContext()?.getString(R.string.album_recent)
                    cover = recent.firstOrNull()?.path
                    count = recent.size
                    iconRes = 274
                })
            }

            val host = viewHost as? ItemScreen ?: return@runOnUI
            if (isDebug()) {
                Log.d("MediaSelectPresenter", "dataChange -> ${faceFusionResultLive.size}")
            }

            host.setAlbums(faceFusionResultLive)

            if (faceFusionResultLive.isNotEmpty()) {
                // For example, with 3 albums and currentIndex 5, selection falls back to index 0
                // and currentIndex is stored as 0.
                val index = if (faceFusionResultLive.size > currentIndex) currentIndex else {
                    currentIndex = 0
                    0
                }
                val selected: AlbumItem = faceFusionResultLive[index]
                host.addAlbum(selected)
            }

            host.refresh()

            // onDataLoaded is called only when the config reports it is displayed; a missing
            // helper or config skips it.
            if (AppComponents.getSelectionHelper()?.getPictureConfig()?.isDisplayed() == true) {
                host.onDataLoaded()
            }
        }
    }

    private fun showAlbum() {
        if (isDebug()) {
            Log.d("MediaSelectPresenter", "showAlbum")
        }
        val host = viewHost as? ItemScreen ?: return
        // Runs prepareView, then clearView, then resetState before any data work.
        host.prepareView()
        host.clearView()
        host.resetState()

        val config = AppComponents.getSelectionHelper()?.getPictureConfig()
        // Runs only on an explicit false; a null config skips re-adding the selected paths.
        if (config?.isDisplayed() == false) {
            removeSelected()
        }

        // A null helper also triggers updateBucket, because null is not equal to true.
        if (AppComponents.getSelectionHelper()?.isAlbumLoaded() != true) {
            host.updateBucket()
        }
    }

    override fun onSourceSelected(type: PictureSource?) {
        // Only ALBUMSET leads to a reload; other types and null are ignored.
        when (type) {
            PictureSource.ALBUMSET -> updateAlbumSet()
            else -> {}
        }
    }

    override fun onAlbumSetRequested() {
        // The album set requested here comes back to this presenter through onSourceSelected.
        AppComponents.getSelectionHelper()?.getPlaybackController()?.play(PictureSource.ALBUMSET, 0L)
    }

    override fun onInitialize() {
        val config = AppComponents.getSelectionHelper()?.getPictureConfig() ?: return
        if (isDebug()) {
            Log.e("MediaSelectPresenter", "initWithConfigure -- $config")
        }
        // The tracking event is sent only when the config's source equals "newphoto", using the
        // config's tag.
        if (config.getFromSource() == "newphoto") {
            EventTracker.track(
                "notification_notice",
                "newphoto",
                "click",
                config.getTag()
            )
        }
        showAlbum()
    }

    override fun onResume() {
        // Passes this presenter, under the MediaSelectPresenter tag, to the playback controller
        // each time the screen resumes.
        AppComponents.getSelectionHelper()?.getPlaybackController()?.load("MediaSelectPresenter", this)
    }

    override fun onPause() {
        AppComponents.getSelectionHelper()?.getPlaybackController()?.setTitle("MediaSelectPresenter")
    }

    override fun release() {
        super.release()
        // Calls the same setTitle as onPause, after the base release has run.
        AppComponents.getSelectionHelper()?.getPlaybackController()?.setTitle("MediaSelectPresenter")
    }

    companion object AppConfig {
        /**
         * debug is private and only read in this class, so isDebug returns false unless it is
         * changed elsewhere in the companion.
         */
        private var debug = false

        fun isDebug(): Boolean {
            return debug
        }
    }

}
