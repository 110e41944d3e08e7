/*
 * Fits each image in a list to the screen and shows it. The adapter creates AssetCallback holders
 * and passes its current layoutMode to each bind. bind reads the image's pixel size from the file
 * header and sizes the view to fit the screen while keeping the aspect ratio. It then places the
 * view according to layoutMode, rounds the corners when the aspect ratio differs from the
 * screen's, and passes the path to ImageLoader.
 */
package app.camera.capture2

import android.graphics.BitmapFactory
import android.graphics.Outline
import android.graphics.Rect
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lanlevel.cameraaccts.R
import com.bramerel.edit.free.CameraApp
import app.camera.order.DimenUtil
import app.editor.base.util.display.StringDecoder as DisplayUtils
import app.display.hdr.device.ImageLoader
import app.page.model.PageTitle
import app.sizing.AspectRatio
import app.ui.base.BaseRecyclerAdapter

/**
 * 图片结果列表的适配器
 */
class StringDecoder : BaseRecyclerAdapter<PageTitle>() {
    /**
     * With 0, every image is centred vertically. With any other value, images whose aspect ratio
     * differs from the screen's are pinned to the top and capped at maxRadius in height. It is
     * read only at bind time.
     */
    var layoutMode: Int = 0

    override fun onBindItemViewHolder(holder: BaseRecyclerAdapter.ItemViewHolder, position: Int) {
        // Positions with no data, and holders that are not AssetCallback, are left untouched.
        getData(position)?.let {
            if (holder is AssetCallback) {
                holder.bind(it, layoutMode)
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerAdapter.ItemViewHolder {
        val view = getLayoutInflater(parent.context).inflate(R.layout.a4e, parent, false)
        return AssetCallback(view)
    }

    class AssetCallback(itemView: View) : BaseRecyclerAdapter.ItemViewHolder(itemView) {
        private val imageView = itemView.findViewById<ImageView>(R.id.a0g)
        /**
         * Screen size in pixels, read once per holder; all fitting in bind is done against it.
         */
        private val itemSize = Size(DimenUtil.getScreenSize().x, DimenUtil.getScreenSize().y)

        // Screen height minus 125dp, the tallest an image may be laid out
        private val maxRadius by lazy {
            CameraApp.appContext().resources.displayMetrics.heightPixels - DisplayUtils.dpToPx(
                CameraApp.appContext(), 125f)
        }

        /**
         * The outline is rebuilt from the view's current drawing bounds each time it is requested,
         * so it follows size changes.
         */
        private fun applyRoundOutline(view: View, radiusPx: Int) {
            view.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(v: View?, outline: Outline?) {
                    val rect = Rect()
                    v?.getDrawingRect(rect)
                    outline?.setRoundRect(rect, radiusPx.toFloat())
                }
            }
            view.clipToOutline = true
        }

        fun bind(data: PageTitle, layoutMode: Int) {
            imageView?.let { img ->
                val picPath = data.imagePath ?: data.path
                // If imagePath and path are both null, nothing is reset, so a recycled view keeps
                // its previous item's layout and image.
                if (picPath != null) {
                    val options = BitmapFactory.Options().apply {
                        // Only the header is read and no bitmap is allocated.
                        inJustDecodeBounds = true
                    }
                    BitmapFactory.decodeFile(picPath, options)
                    val width = options.outWidth
                    val heigth = options.outHeight
                    val params = img.layoutParams as ConstraintLayout.LayoutParams
                    if (width != 0 && heigth != 0) {
                        // Integer math on a 1080x2400 screen: a 4000x3000 image gives 3200 > 1080,
                        // so the view is 1080x810; a 1000x3000 image gives 800, so it is 800x2400.
                        if (itemSize.height * width / heigth > itemSize.width) {
                            params.width = itemSize.width
                            params.height = itemSize.width * heigth / width
                        } else {
                            params.width = itemSize.height * width / heigth
                            params.height = itemSize.height
                        }
                    } else {
                        params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                        params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    }
                    if (layoutMode == 0 || AspectRatio.of(width, heigth) == AspectRatio.of(
                            itemSize.width, itemSize.height)) {
                        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    } else {
                        // Width is scaled by the same factor to keep the aspect ratio; with
                        // maxRadius 2000, an 800x2400 view becomes 666x2000. WRAP_CONTENT heights
                        // are negative and are never capped.
                        if (params.height > maxRadius) {
                            params.width = params.width * maxRadius / params.height
                            params.height = maxRadius
                        }
                        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        // Dropping the bottom constraint leaves the view anchored only to the top.
                        params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    }
                    img.layoutParams = params
                    // Images with the screen's aspect ratio fill the item edge to edge without
                    // rounding; others get 20dp corners.
                    if (AspectRatio.of(width, heigth) != AspectRatio.of(itemSize.width, itemSize.height)) {
                        val radius = DisplayUtils.dpToPx(
                            img.context ?: CameraApp.appContext(), 20f)
                        applyRoundOutline(img, radius)
                    } else {
                        // This reset is needed because a recycled holder may still carry the
                        // rounded clip from an earlier item.
                        img.outlineProvider = ViewOutlineProvider.BACKGROUND
                        img.clipToOutline = false
                    }
                    ImageLoader.load(img, picPath, 0, 0, DiskCacheStrategy.ALL, true, false)
                }
            }
        }
    }
}
