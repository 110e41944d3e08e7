/*
 * Binds one promotional ad item in a list row. bind stores the AdData, colours the banner
 * background for light or dark mode, sizes the banner container through setDimensionRatio, loads
 * the image with Glide and fills the tag views. Clicks on the description, either tag or the
 * banner container all reach onClick. onClick lets the stored item handle the click, sends a
 * tracking event, then passes adapterPosition to the optional callback. The shared Glide listener
 * changes the image scale type once a load succeeds or fails.
 */
package app.promotion.model2

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import app.ui.base.BaseRecyclerAdapter
import app.ui.base.common.R
import app.payment.config.RemoteConfig as RAdRemoteConfig
import app.album.adapter.holder.RoundedCornersTransformation as AspectRatioView
import ads.consent.bridge.EventTracker

class AdViewHolder(itemView: View, private val onItemClick: ((Int) -> Unit)?) : BaseRecyclerAdapter.BaseViewHolder(itemView), View.OnClickListener {

    private val descView: TextView? = itemView.findViewById(R.id.tv_desc)
    private val attemptCount: TextView? = itemView.findViewById(R.id.mission_tag)
    private val normalTag: TextView? = itemView.findViewById(R.id.normal_tag)
    private val faceFusionResultLive: ImageView? = itemView.findViewById(R.id.material_banner_view)
    private val bannerContainer: ViewGroup? = itemView.findViewById(R.id.material_banner_container_view)
    /**
     * Item last passed to bind. It stays null until bind runs, and while null onClick skips
     * handling and tracking.
     */
    var StickerHelper: AdData? = null

    init {
        descView?.setOnClickListener(this)
        attemptCount?.setOnClickListener(this)
        normalTag?.setOnClickListener(this)
        bannerContainer?.setOnClickListener(this)

    }

    /**
     * The callback runs even with no bound item. adapterPosition is RecyclerView.NO_POSITION (-1)
     * when the holder is not bound to an adapter position.
     */
    override fun onClick(v: View?) {
        StickerHelper?.let {
            val p = itemView.context
            it.handleClick(p, "home_page")
            val bn = "operation_entrance"
            val btl = null
            val ot = it.tagText()
            val p2 = "home_page"
            val fs = "feed"
            // Only the entrance name, the item's tag text, the feed source and the home_page page
            // are filled in; every other slot is null.
            EventTracker.track(bn, btl, null, null, ot, null, fs, null, null, null, p2, null, null, null, null, null, null)
        }
        onItemClick?.invoke(adapterPosition)
    }

    /**
     * Ratios above 0.5 are used directly, so 1.5 gives "h,1.5:1". Ratios from just above 0 up to
     * 0.5 are clamped to "h,1:2", and zero or negative ratios give "h,1:1". The "h," prefix makes
     * ConstraintLayout derive the height from the width.
     */
    fun setBannerImage(url: String?, promotionInfo: Float) {

        if (promotionInfo > 0) {
            if (promotionInfo > 0.5) {
                setDimensionRatio("h," + promotionInfo + ":1")
            } else {
                setDimensionRatio("h,1:2")
            }
        } else {
            setDimensionRatio("h,1:1")
        }
        // CENTER_INSIDE keeps the placeholder uncropped until the listener switches to CENTER_CROP
        // on success.
        faceFusionResultLive?.scaleType = ImageView.ScaleType.CENTER_INSIDE
        val aspectRatioView = AspectRatioView(itemView.context, 4)
        if (faceFusionResultLive != null && !url.isNullOrBlank()) {
            // URLs ending in ".gif?format=webp" or ".webp", in any letter case, take this branch.
            // Here optionalTransform applies the corner transformation to animated WebpDrawable
            // frames. Other URLs load without any transformation.
            if (url.endsWith(".gif?format=webp", ignoreCase = true) || url.endsWith(".webp", ignoreCase = true)) {
                Glide.with(itemView.context)
                    .load(url)
                    .listener(glideListener)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(aspectRatioView))
                    .placeholder(R.drawable.a_logo_app_placeholder_icon)
                    .error(R.drawable.a_logo_app_placeholder_icon)
                    .into(faceFusionResultLive)
            } else {
                Glide.with(itemView.context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .listener(glideListener)
                    .placeholder(R.drawable.a_logo_app_placeholder_icon)
                    .error(R.drawable.a_logo_app_placeholder_icon)
                    .into(faceFusionResultLive)
            }
        }
    }

    /**
     * Both load branches share this listener. Returning false lets Glide still put the loaded or
     * error drawable into the view.
     */
    private val glideListener = object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any,
            target: Target<Drawable>,
            isFirstResource: Boolean,
        ): Boolean {
            faceFusionResultLive?.scaleType = ImageView.ScaleType.CENTER_INSIDE
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean,
        ): Boolean {
            // The old drawable is cleared before switching to CENTER_CROP. Because the method
            // returns false, Glide then sets the new resource.
            faceFusionResultLive?.setImageDrawable(null)
            faceFusionResultLive?.scaleType = ImageView.ScaleType.CENTER_CROP
            return false
        }

    }

    fun bind(promotionInfo: AdData) {
        // 根据当前模式设置背景颜色
        if (RAdRemoteConfig.isLightMode()) {
            // 浅色模式使用对应的颜色
            faceFusionResultLive?.setBackgroundColor(Color.parseColor("#D1BEFF"))
        } else {
            // 深色模式使用原始颜色
            faceFusionResultLive?.setBackgroundColor(Color.parseColor("#292537"))
        }
        
        this@AdViewHolder.StickerHelper = promotionInfo
        // A missing ratio defaults to 1f. That is above 0.5, so the container gets "h,1.0:1", a
        // square banner.
        setBannerImage(promotionInfo.imageUrl(), promotionInfo.imageRatio() ?: 1f)
        descView?.text = promotionInfo.title()
        // Exactly one tag view is visible, and it receives the tag text.
        if (promotionInfo.isMission()) {
            attemptCount?.visibility = View.VISIBLE
            normalTag?.visibility = View.GONE
            attemptCount?.text = promotionInfo.tagText()
        } else {
            attemptCount?.visibility = View.GONE
            normalTag?.visibility = View.VISIBLE
            normalTag?.text = promotionInfo.tagText()
        }
    }

    /**
     * Null or blank ratios leave the layout unchanged. The cast needs the container's layout
     * params to be ConstraintLayout.LayoutParams, and assigning them back requests a new layout.
     */
    fun setDimensionRatio(dimensionRatio: String?) {

        if (dimensionRatio.isNullOrBlank()) return
        // Get layout parameters
        val layoutParams = bannerContainer?.layoutParams as ConstraintLayout.LayoutParams

        // Set the new aspect ratio
        layoutParams.dimensionRatio = dimensionRatio

        // Apply the new layout parameters
        bannerContainer?.layoutParams = layoutParams
    }
}
