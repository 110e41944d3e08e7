/*
 * Binds one template record into a grid card. It picks theme colors, sets the cover's aspect
 * ratio, shows a badge and possibly a tag icon, and loads the cover image at a width fixed once
 * per holder. Clicking the cover passes the template id from the view's tag and the adapter
 * position to the two optional callbacks, so the tag only holds an id once bind has run.
 */
package app.template.holder

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlevel.cameraaccts.R
import app.ui.base.BaseAdapter
import app.camera.core.common.util.DisplayUtils
import app.main.core.core.StringUtils
import app.common.core.lib.template.detail.model.base.TemplateInfo
import app.display.hdr.device.ImageLoader
import app.channel.AppInfo
import app.camera.order.ScreenUtils
import app.payment.config.RemoteConfig
import app.resource.lock.db.ResourceLocks
import com.bumptech.glide.load.engine.DiskCacheStrategy

open class TemplateViewHolder(
    v: View,
    onTagClick: ((String) -> Unit)?,
    private val onPositionClick: ((Int) -> Unit)?
) : BaseAdapter.BaseViewHolder(v) {
    /**
     * Cover width in pixels, computed once in init; bind reuses it to derive each cover's height.
     */
    private var faceFusionResultLive = 0f
    private val ratioView = itemView.findViewById<View>(R.id.am9)
    private val backgroundView: ImageView = itemView.findViewById(R.id.a3b)
    private val badgeImage: ImageView = itemView.findViewById(R.id.a3c)
    private val lockIcon: ImageView = itemView.findViewById(R.id.a1b)
    private val tagIcon: ImageView = itemView.findViewById(R.id.a0k)
    private val attemptCount: TextView = itemView.findViewById(R.id.b42)
    val cardLayout: ConstraintLayout = itemView.findViewById(R.id.ec)

    init {
        backgroundView.setOnClickListener { v: View ->
            onTagClick?.invoke(v.tag.toString())
            if (onPositionClick != null) onPositionClick.invoke(adapterPosition)
        }
        // Image width: half the screen width minus a 22dp margin
        faceFusionResultLive =
            (ScreenUtils.getScreenWidth(itemView.context) / 2
                    - DisplayUtils.dpToPx(itemView.context, 22.0f)).toFloat()
    }

    open fun bind(template: TemplateInfo) {
        if (RemoteConfig.isLightTheme()) {
            cardLayout.setBackgroundResource(R.drawable.cq)
            backgroundView.setBackgroundColor(Color.parseColor("#D1BEFF"))
            attemptCount.setTextColor(Color.BLACK)
        } else {
            cardLayout.setBackgroundResource(R.drawable.cp)
            backgroundView.setBackgroundColor(Color.parseColor("#292537"))
            attemptCount.setTextColor(Color.WHITE)
        }
        // Builds a ConstraintLayout ratio with the "h," prefix, so height follows width; for
        // example, width 600 and height 800 give "h,0.75:1".
        val ration = StringBuilder()
            .append("h,")
            .append(1.0f * template.width / template.height)
            .append(":1")
            .toString()
        // The cast requires ratioView's parent to be a ConstraintLayout.
        val layoutParams = ratioView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.dimensionRatio = ration
        // For badge values other than 0, 1 or 2, the badge keeps whatever a previous bind set on
        // this recycled holder.
        when (template.getBadgeType()) {
            0 -> badgeImage.visibility = View.GONE
            1 -> {
                badgeImage.visibility = View.VISIBLE
                badgeImage.setImageResource(R.drawable.ais)
            }

            2 -> {
                badgeImage.visibility = View.VISIBLE
                badgeImage.setImageResource(R.drawable.ak3)
            }
        }
        // Resets both icons before the checks so a recycled holder drops icons from an earlier
        // template; lockIcon is never made visible here.
        lockIcon.visibility = View.GONE
        tagIcon.visibility = View.GONE
        // When the effect count is zero, all the lock logic is skipped and both icons stay hidden.
        if (template.getEffectCount() > 0) {
            if (AppInfo.isVip()) {
                lockIcon.visibility = View.GONE
                lockIcon.setImageResource(R.drawable.ams)
                tagIcon.visibility = View.GONE
            } else if (StringUtils.isEmptyTemplate()) {
                lockIcon.visibility = View.GONE
                lockIcon.setImageResource(R.drawable.ams)
                tagIcon.visibility = View.GONE
            } else if (RemoteConfig.isBannerVisible() || RemoteConfig.isTipEnabled()) {
                // The tag icon appears only in this branch, and only for ids that ResourceLocks
                // does not report as locked.
                if (ResourceLocks.isLocked(template.getId())) {
                    tagIcon.visibility = View.GONE
                } else {
                    tagIcon.visibility = View.VISIBLE
                    tagIcon.setImageResource(R.drawable.amr)
                }
            } else {
                lockIcon.visibility = View.GONE
                lockIcon.setImageResource(R.drawable.amm)
                tagIcon.visibility = View.GONE
            }
        }
        // Keeps the template's aspect ratio at the fixed width; for example, width 500 with a
        // 600x800 template gives about 666.7, passed on as 666.
        val faceFusionImageResultHeight =
            faceFusionResultLive * template.height.toFloat() / template.width.toFloat()
        backgroundView.visibility = View.VISIBLE
        // DiskCacheStrategy.ALL has Glide cache both the source and the resized image on disk.
        ImageLoader.loadResized(
            backgroundView,
            faceFusionResultLive.toInt(),
            faceFusionImageResultHeight.toInt(),
            template.getCoverUrl(),
            1.0f,
            R.drawable.a4y,
            R.drawable.a4y,
            DiskCacheStrategy.ALL,
            null
        )
        // The click listener reads this tag.
        backgroundView.tag = template.getId()
        attemptCount.text = template.getTitle()
    }
}
