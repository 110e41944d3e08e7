/*
 * Feeds a tabbed photo picker: one tab per album, and for the shown tab a grid of that album's
 * photos with native ads mixed in. Albums come from setAlbums, and setCurrentItem loads a tab's
 * photos off the main thread into photosByGroup, the map that every count, kind and bind lookup
 * reads. Taps on a photo toggle its selection against the limit given to setPosition and report
 * each change to the PhotoActionListener. Ads are inserted or replaced by index through
 * addNativeAd and replaceNativeAd. An ad's delete click travels through its holder to
 * photoCallback, and removePhoto takes the same group, child and ad position values.
 */
package app.gallery.puzzle

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.core.lib.ads.model.AdEventObserver as NativeAd
import app.ads.callback.AdPositionListener
import app.channel.AppInfo.getAppContext
import com.lanlevel.cameraaccts.R as StoreR
import app.share.core.ExecutorHolder
import bolts.Task
import com.bumptech.glide.Glide
import java.util.concurrent.Callable
import valrirel.EditDisplayView
import valrirel.AdFlowSmallItemView
import ads.config.NativeAdWrapper

class PhotoAdapter(
) : EditDisplayView.EditDisplayDataAdapter() {

    /**
     * Null until setAlbums is called; the tab count and every album lookup by index read it, and
     * the !! uses assume it has been set.
     */
    private var albums: List<Album>? = null
    /**
     * Children of each loaded group, keyed by the group index as text, so group 3 is stored under
     * "3"; entries are Photo or ad objects, and a group with no key has not loaded or came back
     * empty.
     */
    private val photosByGroup = HashMap<String, List<Any>>()
    private var editDisplayListener: PhotoActionListener? = null
    /**
     * Number of photos currently selected across all groups; raised and lowered in
     * onItemRangeInserted and lowered in unselect.
     */
    private var selectedCount: Int = 0
    // 最多可选数量
    private var position = 0
    /**
     * Receives the group index, the child index and the ad's own position when an ad's delete
     * control is clicked.
     */
    private var photoCallback: ((groupPos:Int,childPos:Int,sid:Int) -> Unit)? = null


    /**
     * Told about each selection change made by a tap, and told when a tap is refused because the
     * limit is reached.
     */
    interface PhotoActionListener {
        fun onPhotoAdded(photo: Photo, position: Int)
        fun onPhotoRemoved(photo: Photo, position: Int)
        fun onLimitReached()
    }

    fun setAlbums(albums: List<Album>?) {
        this.albums = albums
    }

    fun setEditDisplayListener(listener: PhotoActionListener) {
        this.editDisplayListener = listener
    }

    override fun getCount(): Int {
        return if (albums.isNullOrEmpty()) 0 else albums!!.size
    }

    /**
     * Returns the number of loaded children in the group, photos and ads together, or 0 when the
     * group has not loaded.
     */
    override fun getItemType(groupPosition: Int): Int {
        val photos: List<Any>? = photosByGroup[groupPosition.toString()]
        return photos?.size ?: 0
    }

    /**
     * 返回该位置对应的条目类型：0 表示图片，1 表示原生广告，-1 表示该位置无数据。
     * @param groupPosition 相册/组索引
     * @param childPosition 相册下子项索引
     */
    fun getItemKind(groupPosition: Int, childPosition: Int): Int {
        // Guards the index: a group of 5 children with childPosition 5 gives -1 instead of an
        // out-of-range read.
        if (photosByGroup[groupPosition.toString()].isNullOrEmpty() ||
            photosByGroup[groupPosition.toString()]!!.size <= childPosition
        ) {
            return -1
        }
        val item = photosByGroup[groupPosition.toString()]!![childPosition]
        return if (item is NativeAd) 1 else 0
    }


    /**
     * Builds one tab per album, showing the album name and hiding the second text view; with no
     * albums the title is empty.
     */
    override fun getTabView(parent: ViewGroup, index: Int): View {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.view_tab_item_layout, parent, false)
        val tvTitle = view.findViewById<TextView>(R.id.tv_tab_item_title)
        tvTitle.visibility = View.VISIBLE
        val tvMissionItemRedState = view.findViewById<TextView>(R.id.tv_tab_mission_item_title)
        tvMissionItemRedState.visibility = View.GONE
        val album = if (getCount() == 0) "" else albums!![index].name
        tvTitle.text = album
        return view
    }

    override fun onCreateViewHolder(parent: ViewGroup, itemKind: Int): RecyclerView.ViewHolder {
        // 0 表示图片，1 表示原生广告；按条目类型返回对应 ViewHolder
        if (itemKind == 1) {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_pazzle_native_ad, parent, false)
            return NativeAdViewHolder(v)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_resource_item_layout, parent, false)
            return ResourceViewHolder(view)
        }
    }


    class ResourceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.img_item_icon)
        private val shadowView: View = itemView.findViewById(R.id.view_shadow)
        private val selectFlagView: View = itemView.findViewById(R.id.view_select_flag)

        /**
         * Runs on every bind because holders are recycled, so an unselected photo must hide the
         * flag and shadow left by a previous one.
         */
        fun setSelectedState(selected: Boolean) {
            if (selected) {
                selectFlagView.visibility = View.VISIBLE
                shadowView.visibility = View.VISIBLE
            } else {
                selectFlagView.visibility = View.GONE
                shadowView.visibility = View.GONE
            }
        }
    }

    // 原生广告 ViewHolder
    class NativeAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val adView: AdFlowSmallItemView = itemView.findViewById(StoreR.id.fad_view)
        /**
         * The ad's own position, taken from the ad object in bindViewHolder, not the holder's
         * adapter position.
         */
        private var position = 0
        private var deleteCallback: ((position: Int) -> Unit)? = null


        init {
            // The position the view passes in is ignored and the stored position is sent instead;
            // the callback is read at click time, so a later rebind redirects it.
            adView.setOnClickDeleteListener(object : AdPositionListener {
                override fun onPositionChanged(position: Int) {
                    getDeleteCallback()?.invoke(this@NativeAdViewHolder.position)
                }
            })
        }

        fun setPosition(position: Int) {
            this.position = position
        }

        fun setDeleteCallback(listener: ((Int) -> Unit)?) {
            deleteCallback = listener;
        }

        fun getDeleteCallback(): ((Int) -> Unit)? {
            return deleteCallback
        }

        fun bind(adWrapper: NativeAdWrapper) {
            adView.bindAd(adWrapper, position)
        }
    }

    /**
     * Loads the chosen tab's photos on the shared background executor, then passes the task to
     * onPhotosLoaded on the UI thread, so the map and the views change only there.
     */
    override fun setCurrentItem(groupPosition: Int) {
        if (DEBUG) Log.d(
            "PhotoAdapter",
            "getData child $groupPosition +" + albums!![groupPosition].name
        )
        Task.call(
            Callable<List<Photo>> { loadPhotos(groupPosition) },
            ExecutorHolder.getExecutor()
        )
            .continueWith(
                { task: Task<List<Photo>> ->
                    onPhotosLoaded(
                        groupPosition,
                        task
                    )
                },
                Task.UI_THREAD_EXECUTOR
            )
    }

    @Throws(Exception::class)
    private fun loadPhotos(groupPosition: Int): List<Photo> {
        // May throw; an exception faults the task, which onPhotosLoaded reports as an error
        // status.
        return (PhotoLoader.loadPhotos(
            getAppContext(),
            albums!![groupPosition].bucketId
        ))
    }

    private fun onPhotosLoaded(groupPosition: Int, task: Task<List<Photo>>) {
        // A failed load and an empty album each set a status and store nothing, so that group
        // keeps no map entry and reports 0 children.
        if (task.isFaulted) {
            notifyStatusChanged(groupPosition, EditDisplayView.EditDisplayStatus.ERROR)
        } else {
            val photos = task.result
            if (photos.isEmpty()) {
                notifyStatusChanged(groupPosition, EditDisplayView.EditDisplayStatus.EMPTY_NO_TRY)
            } else {
                photosByGroup[groupPosition.toString()] = photos
                // Only a non-empty result is stored; true is passed here after a load, while every
                // later change in this adapter passes false.
                setItemSelected(groupPosition, true)
            }
        }
    }

    /**
     * Treats a tap on a child as a selection toggle; ads and out-of-range indices are ignored.
     */
    override fun onItemRangeInserted(groupPosition: Int, childPosition: Int) {
        if (photosByGroup[groupPosition.toString()].isNullOrEmpty() ||
            photosByGroup[groupPosition.toString()]!!.size <= childPosition
        ) {
            return
        }
        if (getItemKind(
                groupPosition,
                childPosition
            ) == 0
        ) {
            val photo = photosByGroup[groupPosition.toString()]!![childPosition] as Photo
            // Records the group in the photo so unselect can later refresh the right group from
            // the photo alone.
            photo.index = groupPosition
            if (photo.isSelected) {
                selectedCount--
                editDisplayListener?.onPhotoRemoved(photo, childPosition)
                photo.isSelected = false
                setItemSelected(groupPosition, false)
            } else {
                // With a limit of 9 and 9 already selected, a tenth tap only calls onLimitReached
                // and leaves the count and the flag unchanged; deselecting has no such check.
                if (selectedCount >= position) {
                    editDisplayListener?.onLimitReached()
                    return
                }
                selectedCount++
                editDisplayListener?.onPhotoAdded(photo, childPosition)
                photo.isSelected = true
                setItemSelected(groupPosition, false)
            }
        }
    }

    override fun bindViewHolder(
        groupPosition: Int,
        childPosition: Int,
        holder: RecyclerView.ViewHolder?
    ) {
        // 图片条目
        if (holder is ResourceViewHolder) {
            // Photo cells load the image by path, with a placeholder and no animation, then
            // reapply the selection flag.
            val photo = photosByGroup[groupPosition.toString()]!![childPosition] as Photo
            Glide.with(holder.itemView.context)
                .load(photo.path)
                .placeholder(R.drawable.a_logo_app_placeholder_icon)
                .centerCrop()
                .dontAnimate()
                .into(holder.imageView)
            holder.setSelectedState(photo.isSelected)
        }
        // 原生广告条目
        if (holder is NativeAdViewHolder) {
            // An ad cell whose entry is not an ad keeps its previous binding, but its delete
            // callback is still replaced with this cell's group and child indices.
            val photo = photosByGroup[groupPosition.toString()]?.get(childPosition)
            if (photo is NativeAd) {
                holder.setPosition(photo.position)
                holder.bind(photo.ad)
            }
            holder.setDeleteCallback {
                // it is the ad's own position from the holder, passed on as the third argument.
                getPhotoCallback()?.invoke(groupPosition, childPosition, it)
            }

        }
    }

    /**
     * Sets the selection limit checked in onItemRangeInserted.
     */
    fun setPosition(selectionLimit: Int) {
        position = selectionLimit
    }

    /**
     * 在指定分组（父项）下、指定子索引位置插入一条原生广告数据。
     * @param group 父项索引（分组/相册），例如 albums 的下标
     * @param index 子索引 插入位置，需小于该分组当前子项数量
     * @param ad 原生广告数据对象
     * @param isRefresh 是否立即刷新界面进行渲染
     */
    fun addNativeAd(group: Int, index: Int, ad: NativeAd, isRefresh: Boolean) {
        // Only inserts before an existing child: a group of 4 accepts index 0 to 3 and shifts that
        // child and later ones up by one, while index 4 or a missing group does nothing.
        val list = photosByGroup[group.toString()] ?: return
        if (list.isNotEmpty() && list.size > index) {
            (photosByGroup[group.toString()] as MutableList<Any>).add(index, ad)
            if (isRefresh) setItemSelected(group, false)
        }
    }

    /**
     * 在指定分组（父项）下、指定子索引位置替换一条原生广告数据。
     * @param group 父项索引（分组/相册），例如 albums 的下标
     * @param index 子索引 替换位置，需小于该分组当前子项数量
     */
    fun replaceNativeAd(group: Int, index: Int, ad: NativeAd) {
        // Same bounds as addNativeAd; the entry at index is swapped for the ad whatever it held,
        // and the group is always refreshed.
        val list = photosByGroup[group.toString()] ?: return
        if (list.isNotEmpty() && list.size > index) {
            (photosByGroup[group.toString()] as MutableList<Any>).removeAt(index)
            (photosByGroup[group.toString()] as MutableList<Any>).add(index, ad)
            setItemSelected(group, false)
        }
    }


    fun setPhotoCallback(callback: ((Int,Int,Int) -> Unit)?) {
        this.photoCallback = callback
    }

    fun getPhotoCallback():((Int,Int,Int) -> Unit)?{
        return photoCallback
    }

    /**
     * Reverses a selection from outside the tap path; the refresh uses photo.index, which
     * onItemRangeInserted set when the photo was tapped.
     */
    fun unselect(photo:Photo){
        selectedCount--
        photo.isSelected = false
        setItemSelected(photo.index, false)
    }

    /**
     * Parameters line up with photoCallback's: position is the group key, index the child removed,
     * and sid goes on to notifyRangeChanged; a missing group or out-of-range index does nothing.
     */
    fun removePhoto(position:Int,index:Int,sid:Int){
        val list = photosByGroup[position.toString()] ?: return
        if (list.isNotEmpty() && list.size > index) {
            (photosByGroup[position.toString()] as MutableList<Any>).removeAt(index)
            notifyRangeChanged(position,index,sid)
        }
    }

    companion object {
        /**
         * The debug log in setCurrentItem runs only when this is true.
         */
        private val DEBUG = false
    }
}
