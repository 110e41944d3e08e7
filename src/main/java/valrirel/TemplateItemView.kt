/*
 * Builds a vertical page in code: a cover that takes all height left by a fixed 48dp bar, and that
 * bar holding the title and a 32dp favourite star at its end. bind fills the page from a resource
 * and loads the thumbnail with Glide. The companion keeps a page size in statics and gives the
 * height a page of a given width needs.
 */
package valrirel

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.base.DisplayUtils
import com.bumptech.glide.Glide
import app.download2.sticker.resource.model.AppContext as ResourceInfo

/**
 * One page of the template detail list: the template's cover (285:380) over a bar with its title
 * and the favourite switch.
 */
class TemplateItemView(context: Context) : LinearLayout(context) {

    val coverView = ImageView(context)
    val titleView = TextView(context)
    val favouriteView = ImageView(context)

    init {
        orientation = VERTICAL
        coverView.scaleType = ImageView.ScaleType.CENTER_CROP
        coverView.setBackgroundColor(Color.LTGRAY)
        // Height 0 with weight 1 gives the cover whatever the bar leaves, so the 285:380 ratio
        // holds only when the page gets the height calculateHeight returns.
        addView(coverView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        val bar = FrameLayout(context)
        titleView.setTextColor(Color.WHITE)
        titleView.gravity = Gravity.CENTER_VERTICAL
        // The title spans the whole bar; the star, added after it, is drawn on top at the end.
        bar.addView(titleView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val iconSize = DisplayUtils.dp2px(context, 32f).toInt()
        bar.addView(favouriteView, FrameLayout.LayoutParams(iconSize, iconSize, Gravity.END or Gravity.CENTER_VERTICAL))
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, BAR_HEIGHT_DP).toInt()))
    }

    fun bind(item: ResourceInfo, coverWidth: Int, coverHeight: Int) {
        titleView.text = item.title
        // collectStatus 1 shows the filled star; any other value, including 0, shows the empty
        // one.
        favouriteView.setImageResource(
            if (item.collectStatus == 1) android.R.drawable.btn_star_big_on else android.R.drawable.btn_star_big_off
        )
        val request = Glide.with(context).load(item.thumbnailUrl)
        // With a known size Glide decodes at coverWidth by coverHeight, e.g. 285 by 380; if either
        // is zero or negative the request takes its size from the view instead.
        if (coverWidth > 0 && coverHeight > 0) {
            request.override(coverWidth, coverHeight).into(coverView)
        } else {
            request.into(coverView)
        }
    }

    companion object {
        /**
         * Used by both the bar's layout and calculateHeight, so changing it keeps the two in step.
         */
        private const val BAR_HEIGHT_DP = 48f

        /** Page size saved by the detail page; the pages are laid out at this size. */
        var savedWidth: Int = 0
        /**
         * Both stay 0 until saveSize runs; being in the companion, one pair is shared by every
         * page in the process.
         */
        var savedHeight: Int = 0

        /** Height a page of [width] needs: the 285:380 cover plus the title bar. */
        @JvmStatic
        fun calculateHeight(context: Context, width: Float): Float =
            width * 380f / 285f + DisplayUtils.dp2px(context, BAR_HEIGHT_DP)

        /**
         * Stores the width truncated to whole pixels, e.g. 360.7f becomes 360, and the height as
         * given; context is not used.
         */
        @JvmStatic
        fun saveSize(context: Context, width: Float, height: Int) {
            savedWidth = width.toInt()
            savedHeight = height
        }
    }
}
