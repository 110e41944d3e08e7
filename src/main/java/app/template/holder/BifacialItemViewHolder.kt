/*
 * Binds one template card. It sizes the card from the template's dimensions, picks the type and
 * badge icons, and passes image paths to the BifacialView. The view's playing state gates binding:
 * markSelected starts playback, bindView returns early while the view plays, and a click stops
 * playback. A click also reports the view's tag (the template id) and the adapter position through
 * the optional callbacks.
 */
package app.template.holder

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.channel.AppInfo
import app.main.core.core.StringUtils
import app.download2.api.EventTracker.AppContext
import app.payment.config.RemoteConfig
import app.resource.lock.db.ResourceLocks
import app.ui.base.DisplayUtils
import com.lanlevel.cameraaccts.R
import valrirel.BifacialView
import app.ui.base.BaseAdapter

class BifacialItemViewHolder(v: View, tagCallback: Function1<String?, Unit?>?, positionCallback: Function1<Int?, Unit?>?) :
    BaseAdapter.BaseViewHolder(v) {
    val logTag = "BifacialItemViewHolder"
    val frame: View = itemView.findViewById(R.id.am9)
    val templateView: BifacialView = itemView.findViewById(R.id.a3_)
    val typeIcon: ImageView = itemView.findViewById(R.id.a3c)
    val attemptCount: ImageView = itemView.findViewById(R.id.a1b)
    val badgeIcon: ImageView = itemView.findViewById(R.id.a0k)

    var faceFusionResultLive: Float = 0f
    var debugEnabled: Boolean = false

    val positionCallback: Function1<Int?, Unit?>? = positionCallback

    init {
        templateView.setOnClickListener {
            if (it is BifacialView) {
                // Stopping playback here means the next bindView for this holder is no longer
                // skipped.
                it.setPlaying(false)
            }
            tagCallback?.invoke(it.tag.toString())
            this.positionCallback?.invoke(adapterPosition)
        }
        // Item width: half the screen width minus the spacing
        val halfWidth: Float = (DisplayUtils.screenWidth(itemView.context) / 2).toFloat()
        val space = DisplayUtils.dp(itemView.context, 22.0f)
        // Integer division happens before toFloat, e.g. screen width 1081 and space 66 give 540 −
        // 66 = 474.
        faceFusionResultLive = halfWidth - space
    }

    fun recycleTemplate() {
        templateView.reset()
    }

    fun hasTemplate(): Boolean {
        // This reports playback, not whether a template is bound; bindView uses it to skip
        // rebinding.
        return templateView.isPlaying
    }

    fun bindView(template: AppContext) {
        if(debugEnabled) Log.d(logTag, "bindView = ${hasTemplate()}")
        // While the view plays, the size, icons and tag from the previous bind stay untouched.
        if (hasTemplate()) return

        // For example, width 720 and height 1280 give ratio 0.5625 and the string "h,0.5625:1".
        val rational: Float = template.width * 1.0f / template.height
        val dim = "h,$rational:1"
        val layoutParams: ViewGroup.LayoutParams? = frame.layoutParams
        // The frame's parent must be a ConstraintLayout, or this cast throws ClassCastException.
        val params: ConstraintLayout.LayoutParams = layoutParams as ConstraintLayout.LayoutParams
        params.dimensionRatio = dim

        // Types other than 0, 1 and 2 leave typeIcon as an earlier bind set it.
        when (template.type) {
            0 -> typeIcon.visibility = View.GONE
            1 -> {
                typeIcon.visibility = View.VISIBLE
                typeIcon.setImageResource(R.drawable.ais)
            }

            2 -> {
                typeIcon.visibility = View.VISIBLE
                typeIcon.setImageResource(R.drawable.ak3)
            }
        }

        // Both badges are hidden first, so a recycled holder shows neither when faceCount is 0;
        // each branch below shows at most one.
        attemptCount.visibility = View.GONE
        badgeIcon.visibility = View.GONE
        if (template.faceCount > 0) {
            if (AppInfo.isVip()) {
                attemptCount.visibility = View.VISIBLE
                attemptCount.setImageResource(R.drawable.ams)
                badgeIcon.visibility = View.GONE
            } else if (StringUtils.isEmptyTemplate()) {
                attemptCount.visibility = View.VISIBLE
                attemptCount.setImageResource(R.drawable.ams)
                badgeIcon.visibility = View.GONE
            } else if (RemoteConfig.isBannerVisible() || RemoteConfig.isTipEnabled()) {
                // In this branch attemptCount stays hidden, and badgeIcon appears only for
                // unlocked templates.
                val locked: Boolean = ResourceLocks.isLocked(template.templateId)
                if (locked) {
                    badgeIcon.visibility = View.GONE
                } else {
                    badgeIcon.visibility = View.VISIBLE
                    badgeIcon.setImageResource(R.drawable.amr)
                }
            } else {
                attemptCount.visibility = View.VISIBLE
                attemptCount.setImageResource(R.drawable.amm)
                badgeIcon.visibility = View.GONE
            }
        }

        // now bind the metadata:
        val imageWidth: Int = faceFusionResultLive.toInt()
        // The height keeps the template's aspect, e.g. width 474 with a 720×1280 template gives
        // 474 × 1280 / 720 = 842 after truncation.
        val imageHeight: Int = (faceFusionResultLive * template.height / template.width).toInt()
        templateView.visibility = View.VISIBLE
        templateView.setImagePaths(template.x, template.y, imageWidth, imageHeight)
        // The click listener reads this tag back as the string passed to tagCallback.
        templateView.setTag(template.templateId)
    }

    fun markSelected() {
        // After this, hasTemplate is true, so bindView returns early until a click stops playback.
        templateView?.setPlaying(true)
    }

}
