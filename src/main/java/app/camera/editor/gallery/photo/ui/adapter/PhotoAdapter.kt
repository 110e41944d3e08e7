/*
 * Supplies albums and their photos to an EditDisplayView, and keeps one photo selected across all
 * albums. setCurrentItem loads an album's photos off the UI thread. Back on the UI thread, it
 * caches them by album index or reports an error or empty status. getItemType, bindViewHolder and
 * onItemRangeInserted read only that cache, so an album shows nothing until its load succeeds.
 * onItemRangeInserted moves the selection, updates the isSelected flags and the tracked album and
 * photo, then tells the listener.
 */
package app.camera.editor.gallery.photo.ui.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import bolts.Task

import com.bumptech.glide.Glide
import com.lanlevel.cameraaccts.R

import java.util.HashMap

import valrirel.EditDisplayView

import app.display.hdr.device.ImageLoader
import app.display.hdr.device.ShareContext
import app.gallery.puzzle.Album
import app.gallery.puzzle.Photo
import app.gallery.puzzle.PhotoLoader

class PhotoAdapter : EditDisplayView.EditDisplayDataAdapter() {
    var albums: List<Album>? = null // 专辑
    /**
     * Keyed by the album index as a string, and filled only by setCurrentItem with non-empty
     * lists.
     */
    private var photoCache: HashMap<String, List<Photo>> = HashMap()
    /**
     * Starts at -1, before any photo has been selected.
     */
    private var attemptCount = -1 // 选中图片所在相册的索引
    /**
     * The single selected photo across all albums; its isSelected flag is cleared when another
     * photo takes over.
     */
    private var selectedPhoto: Photo? = null
    private var listener: OnPhotoSelectListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ad0, parent, false)
        return PhotoViewHolder(view)
    }

    override fun onItemRangeInserted(albumIndex: Int, photoIndex: Int) {
        // Does nothing until setCurrentItem has cached this album; the cache key is the album index as
        // a string.
        val photoList = photoCache[albumIndex.toString()]
        // An index outside a cached list throws rather than returning null.
        val photo = photoList?.get(photoIndex)

        if (photo != null) {
            // Tapping the photo that is already selected changes nothing and does not notify the
            // listener.
            if (photo.isSelected) {
                return
            }
            if (selectedPhoto == photo) {
                return
            }
            // 更新图片选中状态
            photo.isSelected = true
            if (selectedPhoto != null) {
                selectedPhoto!!.isSelected = false
            }
            // If the old selection was in album 2 and the new one is in album 5, selectItem runs
            // for 2 and then 5, so both albums are passed to it; within one album a single call is
            // enough.
            if (albumIndex == attemptCount) {
                selectItem(albumIndex) // 同个相册，刷新
            } else {
                selectItem(attemptCount)
                selectItem(albumIndex)
            }
            selectedPhoto = photo
            attemptCount = albumIndex
            // The listener is told only after the flags and tracked indices are updated.
            listener?.onPhotoSelected(photo, photoIndex)
        }
    }

    override fun setCurrentItem(albumIndex: Int) {
        if (DEBUG) {
            Log.d("PhotoAdapter", "getData child $albumIndex +" + albums!![albumIndex].getName())
        }
        // The album's bucket id is read on the calling thread inside the lambda, so albums must be
        // set before this is called.
        Task.callInBackground {
            PhotoLoader.loadPhotos(
                ShareContext.getContext(), albums!![albumIndex].getBucketId()
            )
        }
            .continueWith({ task ->
                if (task.isFaulted) {
                    // A failed load caches nothing, so getItemType keeps returning 0 for this
                    // album.
                    notifyStatusChanged(albumIndex, EditDisplayView.EditDisplayStatus.ERROR) // 加载失败
                } else {
                    val data = task.result
                    // An empty album is never cached, so getItemType stays 0 and it shows the
                    // EMPTY status instead of an empty grid.
                    if (data.isNotEmpty()) {
                        photoCache[albumIndex.toString()] = data
                        selectItem(albumIndex)
                    } else {
                        notifyStatusChanged(albumIndex, EditDisplayView.EditDisplayStatus.EMPTY)
                    }
                }
                Unit
            }, Task.UI_THREAD_EXECUTOR)
    }

    override fun bindViewHolder(albumIndex: Int, photoIndex: Int, viewHolder: RecyclerView.ViewHolder?) {
        if (viewHolder is PhotoViewHolder) {
            val photoList = photoCache[albumIndex.toString()]
            val photo = photoList?.get(photoIndex)
            if (photo != null) {
                Glide.with(viewHolder.itemView.context)
                    .load(ImageLoader.getUri(photo.path))
                    .centerCrop()
                    .dontAnimate()
                    .into(viewHolder.image)
                // Recycled holders get their marker reset here, because the visibility is set for
                // both true and false.
                viewHolder.setSelectVisible(photo.isSelected)
            }
        }
    }

    /**
     * getCount() is 0 when albums is null, and then the title is left empty instead of indexing
     * albums.
     */
    override fun getTabView(parent: ViewGroup, position: Int): View {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ad4, parent, false)
        (view.findViewById<View>(R.id.b3u) as TextView).text =
            if (getCount() == 0) "" else albums!![position].getName()
        return view
    }

    override fun getCount(): Int {
        // The isEmpty check gives the same 0 that size would.
        return if (albums == null || albums!!.isEmpty()) 0 else albums!!.size
    }

    override fun getItemType(albumIndex: Int): Int {
        // The photo count of a loaded album; 0 both before loading and for an album that failed or
        // was empty.
        return photoCache[albumIndex.toString()]?.size ?: 0
    }

    fun setOnPhotoSelectListener(editDisplayListener: OnPhotoSelectListener) {
        this.listener = editDisplayListener
    }

    interface OnPhotoSelectListener {
        fun onPhotoSelected(photo: Photo, position: Int)
    }

    class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.wc)
        val selectFlag: View = itemView.findViewById(R.id.b7p)
        val shadow: View = itemView.findViewById(R.id.b7q)
        /**
         * The selection flag and the shadow always change together, and both use GONE rather than
         * INVISIBLE when hidden.
         */
        fun setSelectVisible(visible: Boolean) {
            if (visible) {
                selectFlag.visibility = View.VISIBLE
                shadow.visibility = View.VISIBLE
            } else {
                selectFlag.visibility = View.GONE
                shadow.visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * Being false, the log call in setCurrentItem never runs.
         */
        const val DEBUG = false
    }
}
