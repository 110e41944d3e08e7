/*
 * Shows the device's photo and video albums as tabbed pages, each page a three-column grid of
 * square thumbnails. initViews first asks for read-storage permission and closes the activity
 * unless every permission asked for is granted. Once granted, it loads photo albums and then video
 * albums, builds one GalleryFragment per album, and links the tab bar to the pager. Each fragment
 * gets its album through its arguments bundle and binds each media item to a MediaViewHolder. The
 * holder loads thumbnails on a shared thread pool on Android Q and later, and through Glide on
 * older versions.
 */
package valrirel

import android.Manifest
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.camera.R
import app.camera.databinding.CameraxAlbumListBinding
import app.camera.databinding.CameraxItemAlbumListBinding
import app.camera.databinding.GalleryBinding
import app.camera.model.Album
import app.camera.model.MediaAlbumManager
import app.camera.model.MediaItem2
import app.camera.model.Photo
import app.camera.model.Video
import app.ui.BaseBindingActivity
import app.ui.BaseBindingFragment
import app.ui.web.ViewExtKt
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Glide
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class GalleryActivity : BaseBindingActivity<GalleryBinding>() {
    /**
     * Album loading runs in this scope on the main dispatcher, and onDestroy cancels it so the
     * loading does not outlive the activity.
     */
    private val scope = MainScope()

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun inflateBinding(inflater: LayoutInflater): GalleryBinding {
        return GalleryBinding.inflate(inflater)
    }

    override fun initViews(binding: GalleryBinding, savedInstanceState: Bundle?) {
        // The whole gallery waits on this callback, so no pager adapter exists until the
        // permission is granted.
        val permission = XXPermissions.with(this)
        permission.permission(Manifest.permission.READ_EXTERNAL_STORAGE)
        permission.request(object : OnPermissionCallback {
            override fun onGranted(permissions: List<String>, all: Boolean) {
                // all is false when only some of the permissions asked for were granted, and that
                // case also closes the activity.
                if (all) {
                    scope.launch {
                        val photoAlbums = MediaAlbumManager.getPhotoAlbums(this@GalleryActivity)
                        val videoAlbums = MediaAlbumManager.getVideoAlbums(this@GalleryActivity)
                        // Photo albums come first and video albums after them, so page index n
                        // maps straight to totals[n] in all three adapter methods below.
                        val totals = photoAlbums + videoAlbums
                        binding.viewpager.adapter =
                            object : FragmentPagerAdapter(supportFragmentManager) {
                                override fun getCount(): Int {
                                    return totals.size
                                }

                                override fun getItem(position: Int): Fragment {
                                    return GalleryFragment.newInstance(totals[position])
                                }

                                override fun getPageTitle(position: Int): CharSequence {
                                    return totals[position].name
                                }
                            }
                        // Runs after the adapter is set, so the tabs take their count and titles
                        // from getPageTitle.
                        binding.tab.setupWithViewPager(binding.viewpager)
                    }
                } else {
                    finish()
                }
            }

            override fun onDenied(permissions: List<String>, never: Boolean) {
                finish()
            }
        })
    }

    class GalleryFragment : BaseBindingFragment<CameraxAlbumListBinding>() {
        companion object {
            fun newInstance(album: Album<out MediaItem2>): GalleryFragment {
                val fragment = GalleryFragment()
                // The album travels in the arguments bundle under "MEDIA_ALBUM", the same key
                // initViews reads back, so it must be Parcelable.
                fragment.arguments = bundleOf("MEDIA_ALBUM" to album)
                return fragment
            }
        }

        override fun inflateBinding(
            inflater: LayoutInflater,
            container: ViewGroup?
        ): CameraxAlbumListBinding {
            return CameraxAlbumListBinding.inflate(inflater)
        }

        override fun initViews(
            binding: CameraxAlbumListBinding,
            savedInstanceState: Bundle?
        ) {
            // The !! throws if the fragment was created without newInstance, because then the key
            // is absent.
            val album: Album<MediaItem2> = requireArguments().getParcelable("MEDIA_ALBUM")!!
            binding.list.let { parent ->
                parent.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
                parent.adapter = object : RecyclerView.Adapter<MediaViewHolder>() {
                    override fun getItemCount(): Int {
                        return album.medias.size
                    }

                    override fun onCreateViewHolder(
                        parent: ViewGroup,
                        viewType: Int
                    ): MediaViewHolder {
                        // Inflates from the list's context without a parent; onBindViewHolder
                        // sizes the content view itself.
                        return MediaViewHolder.Factory.create(binding.list.context)
                    }

                    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
                        // One third of the screen width gives three square cells per row, e.g. a
                        // 1080 px wide screen gives 360 px cells, and the same size is asked of
                        // the thumbnail loader.
                        val widthPixels = (ScreenUtils.getScreenWidth().toFloat() / 3).toInt()
                        val content = holder.binding.content
                        val contentParams = content.layoutParams as FrameLayout.LayoutParams
                        contentParams.width = widthPixels
                        contentParams.height = widthPixels
                        content.layoutParams = contentParams
                        val item = album.medias[position]
                        // Holders are reused across item types, so each branch sets the duration
                        // label's visibility itself instead of relying on its earlier state.
                        if (item is Photo) {
                            val photo = item
                            holder.binding.duration.visibility = View.GONE
                            holder.loadThumbnail(parent.context, photo.uri, widthPixels, position)
                        } else if (item is Video) {
                            val video = item
                            holder.binding.duration.visibility = View.VISIBLE
                            holder.loadThumbnail(parent.context, video.uri, widthPixels, position)
                            holder.binding.duration.text = formatDuration(video.duration)
                        }

                        // 点击后选择查看或编辑
                        ViewExtKt.setOnClick(holder.itemView) {
                            // The listener is replaced on every bind and captures this position's
                            // item, so a reused cell never opens the item it showed before.
                            if (item is Photo) {
                                val dialog = QMUIDialog.MenuDialogBuilder(requireActivity())
                                dialog.addItem(parent.context.getString(R.string.nc_camerax_view_image)) { dialog, _ ->
                                    dialog.dismiss()
                                    // Each menu entry dismisses the dialog before it starts the
                                    // next activity with the chosen item.
                                    PhotoActivity.start(parent.context, item)
                                }
                                dialog.addItem(parent.context.getString(R.string.nc_camerax_edit_image)) { dialog, _ ->
                                    dialog.dismiss()
                                    PhotoEditActivity3.start(parent.context, item)
                                }
                                dialog.setTitle(R.string.nc_camerax_please_choose).create().show()
                            } else if (item is Video) {
                                val dialog = QMUIDialog.MenuDialogBuilder(requireActivity())
                                dialog.addItem(parent.context.getString(R.string.nc_camerax_play_video)) { dialog, _ ->
                                    dialog.dismiss()
                                    VideoActivity.start(parent.context, item)
                                }
                                dialog.addItem(parent.context.getString(R.string.nc_camerax_edit_video)) { dialog, _ ->
                                    dialog.dismiss()
                                    VideoEditActivity.start(parent.context, item)
                                }
                                dialog.setTitle(R.string.nc_camerax_please_choose).create().show()
                            }
                        }
                    }

                    override fun onViewRecycled(holder: MediaViewHolder) {
                        // On older Android versions this cancels the pending Glide load before the
                        // holder is reused.
                        holder.recycle()
                        super.onViewRecycled(holder)
                    }
                }
            }
        }

        /**
         * Splits milliseconds into zero-padded parts and omits the hour field when it is zero. For
         * example, 3,725,000 ms gives 1 h, 2 min and 5 s, so "01:02:05", and 65,000 ms gives
         * "01:05". The remainder by day means whole days are not shown.
         */
        private fun formatDuration(duration: Long): String {
            val day = 86400000L
            val hour = 3600000L
            val minute = 60000L
            val second = 1000L
            val hourCount = duration % day / hour
            val minuteCount = duration % hour / minute
            val secondCount = duration % minute / second
            val hours = if (hourCount < 10) "0" + hourCount else "$hourCount"
            val minutes = if (minuteCount < 10) "0" + minuteCount else "$minuteCount"
            val seconds = if (secondCount < 10) "0" + secondCount else "$secondCount"
            return if (hourCount != 0L) "$hours:$minutes:$seconds" else "$minutes:$seconds"
        }

        class MediaViewHolder(val binding: CameraxItemAlbumListBinding) :
            RecyclerView.ViewHolder(binding.root) {
            companion object Factory {
                /**
                 * A single pool sized to the processor count, shared by every holder because it
                 * lives in the companion object.
                 */
                private val executor = ThreadUtils.getFixedPool(Runtime.getRuntime().availableProcessors())

                fun create(context: Context): MediaViewHolder {
                    return MediaViewHolder(CameraxItemAlbumListBinding.inflate(LayoutInflater.from(context)))
                }
            }

            fun loadThumbnail(context: Context, uri: Uri, widthPixels: Int, position: Int) {
                // ContentResolver.loadThumbnail exists only from API 29 (Q), so older versions go
                // through Glide instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Records the position this load is for before the work starts, so the
                    // UI-thread check below can tell whether the view has since been rebound.
                    binding.media.setTag(R.id.nc_camerax_list_thumbnail, position)
                    // The decode runs on the pool; only the view update goes back to the UI
                    // thread.
                    executor.execute {
                        val thumbnail = try {
                            context.contentResolver.loadThumbnail(
                                uri,
                                Size(widthPixels, widthPixels),
                                null
                            )
                        } catch (e: Exception) {
                            // Any failure ends the task without touching the view.
                            return@execute
                        }
                        ThreadUtils.runOnUiThread {
                            // 只在视图仍对应同一位置时显示，避免复用后错位
                            if (position == Integer.parseInt(
                                    binding.media.getTag(
                                        R.id.nc_camerax_list_thumbnail
                                    ).toString()
                                )
                            ) {
                                binding.media.setImageBitmap(thumbnail)
                            }
                        }
                    }
                } else {
                    Glide.with(binding.media).load(uri).into(binding.media)
                }
            }

            fun recycle() {
                // Only the Glide path has a request to clear; the Q path relies on the position
                // tag to skip stale results.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    Glide.with(binding.media).clear(binding.media)
                }
            }
        }

    }

}
