/*
 * Shows the photos just captured in a ViewPager2 preview and lets the user delete, edit, share or
 * save them, then removes their working files when the fragment is destroyed. The list packed by
 * newInstance is read in onCreate into photoList, which the adapter, the page indicator and every
 * button handler read or change by the pager's current item. Saving copies each photo on the IO
 * dispatcher, then branches on comeFrom: it either hands a result back to the calling activity,
 * goes back, or opens the puzzle screen for a single photo. Edits of one photo among several come
 * back through onActivityResult under request 1001 and replace that item's paths.
 */
package app.camera.capture2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2

import com.filter.camera.lite.R
import com.bramerel.edit.free.CameraApp

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import valrirel.AppLottieView
import valrirel.CameraEditActivity
import valrirel.ShareActivity

import app.page.model.PageTitle
import app.sizing.DetailRecord
import app.album.image.MediaStoreHelper
import app.ui.base.BaseFragment
import app.ui.dialog.ConfirmDialog2
import app.ui.util.ToastUtils
import com.camera.core.feature.util.ClickThrottle
import app.camera.order.MediaFiles
import app.camera.capture.EventTracker
import app.puzzle.rating.PuzzleLauncher
import app.imaging.ImageSaver

/**
 * 使用 BaseFragment 基类的照片完成页面
 * 提供拍照完成后的图片预览和编辑功能
 */
class PhotoCompleteFragment() : BaseFragment() {
    companion object {
        private const val KEY_PHOTO_LIST = "key_photo_list"
        private const val KEY_PHOTO_RATIO = "key_photo_ratio"
        private const val KEY_IS_COME_FROM = "key_is_come_from"

        /**
         * comeFrom chooses which buttons onViewCreated hides and which branch onDownloadClicked
         * takes after saving. The arguments Bundle keeps these values when the fragment is
         * recreated.
         */
        fun newInstance(list: ArrayList<PageTitle>, ratio: Int, comeFrom: Int): PhotoCompleteFragment {
            val fragment = PhotoCompleteFragment()
            val args = Bundle()
            args.putParcelableArrayList(KEY_PHOTO_LIST, list)
            args.putInt(KEY_PHOTO_RATIO, ratio)
            args.putInt(KEY_IS_COME_FROM, comeFrom)
            fragment.arguments = args
            return fragment
        }
    }

    private var photoAdapter: StringDecoder? = null
    private var photoList: ArrayList<PageTitle>? = null
    /**
     * Set once in onCreate from the starting list size. It decides whether delete and the
     * indicator are shown, and how edit and save behave.
     */
    private var isMultiPhoto: Boolean = false
    private var comeFrom: Int = -1
    // When false, the next cleanup keeps the original files
    private var deleteOriginal = true
    /**
     * Cancelled and set to null in onDestroy, so any later scope?.launch call does nothing.
     */
    private var scope: CoroutineScope? = MainScope()

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        @SuppressLint("SetTextI18n")
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // The indicator counts from one: position 0 of a three-photo list shows "1/3".
            view?.findViewById<TextView>(R.id.tv_indicator)?.text = "${position + 1}/${photoList?.size}"
        }
    }

    // Returns false while the saving overlay is shown, so the back press is held
    fun onBackPressed(): Boolean {
        // A missing view or saving overlay counts as not visible, so the back press is then
        // allowed.
        if (view?.findViewById<ConstraintLayout>(R.id.layout_saving_loading)?.isVisible == true) {
            return false
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A Bundle returns 0 for a missing int key, so -1 is only used when there are no arguments
        // at all.
        comeFrom = arguments?.getInt(KEY_IS_COME_FROM) ?: -1
        arguments?.getInt(KEY_PHOTO_RATIO)
        photoList = arguments?.getParcelableArrayList(KEY_PHOTO_LIST)
        // A null list counts as size 0, so only two or more photos turn on multi-photo mode.
        if ((photoList?.size ?: 0) > 1) {
            isMultiPhoto = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleanup runs before the scope is cancelled; deleteFiles reads deleteOriginal, which the
        // single-photo save path may have cleared.
        deleteFiles(photoList ?: emptyList())
        scope?.cancel()
        scope = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registerOnPageChangeCallback call in onViewCreated.
        view?.findViewById<ViewPager2>(R.id.vp_image)?.unregisterOnPageChangeCallback(onPageChangeCallback)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventTracker.trackPageShow("camera_preview_page")
        if (isMultiPhoto) {
            this.view?.findViewById<ImageView>(R.id.iv_delete)?.visibility = View.VISIBLE
            this.view?.findViewById<TextView>(R.id.tv_indicator)?.visibility = View.VISIBLE
            // Starting text for the first page; onPageChangeCallback and onDeletePhoto update it
            // afterwards.
            this.view?.findViewById<TextView>(R.id.tv_indicator)?.text = "1/${photoList?.size}"
        }
        this.view?.findViewById<ImageView>(R.id.ivBack)?.setOnClickListener { onBackClicked() }
        this.view?.findViewById<ImageView>(R.id.iv_delete)?.setOnClickListener { onDeletePhoto() }
        this.view?.findViewById<ImageView>(R.id.ivDownload)?.setImageResource(com.lanlevel.cameraaccts.R.drawable.afm)
        this.view?.findViewById<ImageView>(R.id.ivDownload)?.setOnClickListener { onDownloadClicked() }
        this.view?.findViewById<TextView>(R.id.tvEdit)?.setOnClickListener { onEditClicked() }
        this.view?.findViewById<TextView>(R.id.tvShare)?.setOnClickListener { onShareClicked() }
        when (comeFrom) {
            // For these three values, save returns a result to the caller (see onDownloadClicked),
            // so edit and share are hidden.
            2, 1, 3 -> {
                this.view?.findViewById<TextView>(R.id.tvEdit)?.visibility = View.GONE
                this.view?.findViewById<TextView>(R.id.tvShare)?.visibility = View.GONE
            }
        }
        photoAdapter = StringDecoder()
        photoAdapter?.setData(photoList ?: emptyList())
        this.view?.findViewById<ViewPager2>(R.id.vp_image)?.apply {
            adapter = photoAdapter
            registerOnPageChangeCallback(onPageChangeCallback)
        }
        this.view?.findViewById<AppLottieView>(R.id.lottie_view_saving)?.apply {
            imageAssetsFolder = "anim"
            setAnimation(com.lanlevel.cameraaccts.R.raw.p)
        }
    }

    private fun onBackClicked() {
        if (!ClickThrottle.isAllowed()) {
            return
        }
        EventTracker.track("camera_preview_page", action = "back")
        activity?.onBackPressed()
    }

    private fun onDownloadClicked() {
        if (photoList == null) {
            return
        }
        if (!ClickThrottle.isAllowed()) {
            return
        }
        // The overlay is shown first, which also makes onBackPressed refuse back presses until the
        // copy on the IO dispatcher finishes.
        scope?.launch(Dispatchers.Main) {
            view?.findViewById<ConstraintLayout>(R.id.layout_saving_loading)?.visibility = View.VISIBLE
            view?.findViewById<AppLottieView>(R.id.lottie_view_saving)?.startLoading()
            EventTracker.track("camera_preview_page", action = "save")
            val result = withContext(Dispatchers.IO) {
                getPaths()
            }
            // Hiding the overlay, the toast and navigation only run when isAttached() returns true
            // after the copy.
            if (isAttached()) {
                view?.findViewById<ConstraintLayout>(R.id.layout_saving_loading)?.visibility = View.GONE
                view?.findViewById<AppLottieView>(R.id.lottie_view_saving)?.stopLoading()
                ToastUtils.show(context ?: CameraApp.appContext(), getString(com.lanlevel.cameraaccts.R.string.aiv))
                when (comeFrom) {
                    // Only the first saved copy is returned; an empty result sends an empty
                    // string.
                    1 -> onPathResult(result.firstOrNull() ?: "")
                    2, 3 -> onPickResult(result.firstOrNull() ?: "")
                    else -> {
                        if (isMultiPhoto) {
                            activity?.onBackPressed()
                        } else {
                            val context = context ?: return@launch
                            val params = DetailRecord()
                            params.source = "camera_preview_page"
                            params.type = "2"
                            val pageTitle = photoList?.firstOrNull() ?: return@launch
                            val path = result.firstOrNull() ?: return@launch
                            // The puzzle screen receives originPath, so the cleanup that follows
                            // activity.finish() must not delete it; deleteFiles turns the flag
                            // back on.
                            deleteOriginal = false
                            PuzzleLauncher.launchPuzzle(context, path, pageTitle.originPath, params, null, 1, false)
                            activity?.finish()
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun onDeletePhoto() {
        val dialog = ConfirmDialog2.create("", getString(com.lanlevel.cameraaccts.R.string.r1), "", "", 0)
        dialog.setOnConfirmListener {
            // When more than one photo remains, the current one is removed; with exactly one, the
            // screen backs out instead of deleting it.
            if (photoList?.size != 1) {
                val pager = view?.findViewById<ViewPager2>(R.id.vp_image)
                val position = pager?.currentItem ?: 0
                photoList?.let { list ->
                    val removed = list.removeAt(position)
                    photoAdapter?.setData(list)
                    // Reads currentItem again after setData, since the pager may have moved to a
                    // neighbouring page.
                    view?.findViewById<TextView>(R.id.tv_indicator)?.text = "${(pager?.currentItem ?: 0) + 1}/${photoList?.size}"
                    // The removed item's files are deleted here because onDestroy's cleanup will
                    // no longer see it in photoList.
                    removed.path?.let { MediaStoreHelper.deleteImage(dialog.context, it) }
                    removed.originPath?.let { MediaStoreHelper.deleteImage(dialog.context, it) }
                }
            } else {
                dialog.activity?.onBackPressed()
            }
        }
        dialog.show(requireActivity().supportFragmentManager, null)
    }

    private fun onEditClicked() {
        if (!ClickThrottle.isAllowed()) {
            return
        }
        // An out-of-range index gives null from getOrNull, and the method returns without opening
        // anything.
        val it = photoList?.getOrNull(view?.findViewById<ViewPager2>(R.id.vp_image)?.currentItem ?: 0)
        val path = it?.originPath ?: return
        // Multi-photo mode waits for a result under request 1001 so onEditResult can update that
        // list entry; a single photo opens the editor without a result.
        if (isMultiPhoto) {
            CameraEditActivity.startForResult(requireActivity(), 1001, 1, path, "camera_preview_page")
        } else {
            CameraEditActivity.start(
                context,
                path,
                "camera_preview_page"
            )
        }
        EventTracker.track("camera_preview_page", action = "edit")
    }

    fun onShareClicked() {
        if (!ClickThrottle.isAllowed()) {
            return
        }
        val it = photoList?.getOrNull(view?.findViewById<ViewPager2>(R.id.vp_image)?.currentItem ?: 0)
        // Sharing uses the item's path, while editing uses its originPath.
        val path = it?.path ?: return
        val builder = ShareActivity.ShareBuilder.create("camera_preview_page")
        builder.setShareAppNum(1)
        builder.setSpanCount(4)
        builder.setAddWatermark(false)
        builder.setUiStyle(1)
        builder.setLogMessage("")
        builder.setShareStyle(4)
        builder.setStatistic(null)
        builder.setImagePath(path)
        builder.startActivity(activity)
    }

    /**
     * Returns the saved file as a URI built by MediaFiles.getUri with RESULT_OK, then closes the
     * host activity.
     */
    private fun onPathResult(path: String) {
        val file = File(path)
        activity?.let {
            val result = Intent()
            result.data = MediaFiles.getUri(it, file)
            it.setResult(Activity.RESULT_OK, result)
            it.finish()
        }
    }

    /**
     * Uses the custom result code 3003 and a URI parsed directly from the path string.
     */
    private fun onPickResult(path: String) {
        activity?.let {
            val result = Intent()
            result.data = Uri.parse(path)
            it.setResult(3003, result)
            it.finish()
        }
    }

    /**
     * Runs on the IO dispatcher. Each photo's path is copied into a new .jpg file, so the result
     * keeps photoList's order and index 0 is the first photo's copy.
     */
    private fun getPaths(): ArrayList<String> {
        val paths = ArrayList<String>()
        photoList?.forEach {
            val path = MediaFiles.createImageFile(context, ".jpg")
            ImageSaver.saveFileFromPath(context, it.path, path, true)
            paths.add(path)
        }
        return paths
    }

    /**
     * Finds the entry by its old originPath; an unknown path gives index -1 and the method
     * returns.
     */
    private fun onEditResult(originPath: String?, imagePath: String?, noMakerPath: String?) {
        val index = photoList?.indexOfFirst { it.originPath == originPath } ?: -1
        if (index == -1) {
            return
        }
        photoList?.getOrNull(index)?.let {
            // The old files are deleted before the fields are replaced. After this the edited
            // image becomes path and the no-marker copy becomes originPath, so the next cleanup
            // deletes those instead.
            deleteFiles(listOf(it))
            it.imagePath = imagePath
            it.noMakerPath = noMakerPath
            it.path = imagePath
            it.originPath = noMakerPath
        }
        photoAdapter?.setItems(photoList ?: emptyList())
        photoAdapter?.notifyItemChanged(index)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Other request codes, cancelled results and missing data are ignored. The three
            // string extras may still be null.
            1001 -> if (resultCode == Activity.RESULT_OK && data != null) {
                onEditResult(data.getStringExtra("origin_image_path"), data.getStringExtra("image_path"), data.getStringExtra("no_maker_image_path"))
            }
        }
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        super.onCreateContent(savedInstanceState)
        // Sets the layout through the BaseFragment hook; the views are looked up later in
        // onViewCreated.
        setContentView(com.lanlevel.cameraaccts.R.layout.a1a)
    }

    /**
     * Each non-null path is always deleted. originPath is deleted only while deleteOriginal is
     * true, and a null originPath moves straight to the next item.
     */
    private fun deleteFiles(list: List<PageTitle>) {
        list.forEach {
            it.path?.let { path -> MediaStoreHelper.deleteImage(context, path) }
            if (deleteOriginal) {
                MediaStoreHelper.deleteImage(context, it.originPath ?: return@forEach)
            }
        }
        // Resetting the flag makes a cleared deleteOriginal affect only this one cleanup.
        deleteOriginal = true
    }
}
