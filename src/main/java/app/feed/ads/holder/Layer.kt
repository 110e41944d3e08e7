/*
 * Binds one template item in a recycler list: the cover image, the title, an icon for the template
 * type and a marker for paid content. `bind` first resets the markers, because holders are reused
 * between rows. It then picks the paid marker from the user's VIP status, the free mode and the
 * lock settings, in that order. Last, it starts the cover load only while the hosting page is
 * still open.
 */
package app.feed.ads.holder

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.payment.config.RemoteConfig as AppConfig
import app.display.hdr.device.ImageLoader
import app.channel.AppInfo
import app.resource.lock.db.ResourceLocks
import app.store.purchase.PurchaseRecords
import app.ui.base.AppContext
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lanlevel.cameraaccts.R
import app.ui.base.BaseRecyclerAdapter
import app.account.cancel.StringUtils

class Layer(
    view: View,
    i: Int,
    i2: Int,
    onFavouriteClick: (Int) -> Unit
) : BaseRecyclerAdapter.BaseViewHolder(view) {

    val ivTemplateThumb: ImageView
    val title: TextView
    val typeIcon: ImageView
    val vipIcon: ImageView
    val badge: ImageView
    /**
     * The five child views are looked up once per holder, so each `bind` call only updates them.
     */
    init {
        ivTemplateThumb = itemView.findViewById(R.id.a3b)
        title = itemView.findViewById(R.id.b42)
        typeIcon = itemView.findViewById(R.id.a1c)
        vipIcon = itemView.findViewById(R.id.a0k)
        badge = itemView.findViewById(R.id.a1b)
    }
    fun bind(template: AppContext, position: Int) {
        if (AppConfig.isLightTheme()) ivTemplateThumb.setBackgroundColor(Color.parseColor("#D1BEFF"))
        else ivTemplateThumb.setBackgroundColor(Color.parseColor("#292537"))

        // Both markers are hidden up front so a reused row cannot keep the previous item's marker;
        // a price of zero or less leaves them hidden.
        badge.visibility = View.GONE
        vipIcon.visibility = View.GONE
        // 付费模板：按解锁状态决定角标
        if (template.price() > 0) {
            // The first matching case wins, so a VIP user sees no lock marker even when locks are
            // on and the template was never bought.
            when {
                AppInfo.isVip() -> {
                    badge.visibility = View.GONE
                    badge.setImageResource(R.drawable.ams)
                }

                StringUtils.isFreeMode() -> {
                    badge.visibility = View.GONE
                    badge.setImageResource(R.drawable.ams)
                }

                !ResourceLocks.Companion.isCoinLockEnabled() && !ResourceLocks.Companion.isVipLockEnabled() -> {
                    badge.visibility = View.GONE
                    badge.setImageResource(R.drawable.aeo)
                    vipIcon.visibility = View.GONE
                }

                else -> {
                    // Locks apply here: a bought template shows no marker, while an unbought one
                    // with price 5 shows the `amr` icon.
                    if (PurchaseRecords.isPurchased(template.id())) {
                        vipIcon.visibility = View.GONE
                    } else {
                        vipIcon.visibility = View.VISIBLE
                        vipIcon.setImageResource(R.drawable.amr)
                    }
                }
            }
        }
        title.text = template.title()
        // Only types 1 and 2 have an icon; any other value hides it so a reused row drops a stale
        // one.
        when (template.type()) {
            1 -> {
                typeIcon.visibility = View.VISIBLE
                typeIcon.setImageResource(R.drawable.ais)
            }
            2 -> {
                typeIcon.visibility = View.VISIBLE
                typeIcon.setImageResource(R.drawable.ak3)
            }
            else -> {
                typeIcon.visibility = View.GONE
            }
        }
        // 所在页面已关闭时不再加载图片
        val act = ivTemplateThumb.context as? Activity
        // A non-Activity context casts to null and the load still runs; the title and icons are
        // already set when this returns early.
        if (act != null && (act.isFinishing || act.isDestroyed)) return
        // `DiskCacheStrategy.ALL` lets Glide keep both the source and the transformed image on
        // disk.
        ImageLoader.load(
            ivTemplateThumb,
            template.coverUrl(),
            R.drawable.a4y,
            R.drawable.a4y,
            DiskCacheStrategy.ALL,
            true,
            false
        )
    }
}
