/*
 * Binds an ad held by the inherited adWrapper into a card layout that is inflated when the view is
 * built. The constructor caches the layout's child views in public fields and wires the close
 * button. bindAd then picks the banner or native container, fills the title, description and
 * call-to-action, and passes the view ids and clickable views to adWrapper.show. bindAd changes
 * nothing until both adWrapper and its nativeAd are set.
 */
package ads.nativecard.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import ads.config.AdViewInfo
import com.lanlevel.cameraaccts.R
import app.ad.flow.nativead.core.view.AdConfigProp
import app.ad.flow.nativead.core.view.NativeAdViewSelector
import com.ext.core.lib.ads.widget.BaseAdView
import org.lorvaria.mediation.openapi.NativeAdContainer
import org.lorvaria.mediation.openapi.NativeMediaView

class  NativeAdCardView : BaseAdView {

    @JvmField
    var titleView: TextView? = null

    @JvmField
    var descriptionView: TextView? = null

    @JvmField
    var ctaView: TextView? = null

    @JvmField
    var mediaView: NativeMediaView? = null

    @JvmField
    var adContainer: NativeAdContainer? = null

    @JvmField
    var bannerAdContainer: FrameLayout? = null

    @JvmField
    var placeholderView: View? = null

    @JvmField
    var contentContainer: View? = null

    @JvmField
    var frameContainer: View? = null

    @JvmField
    var closeButton: ImageView? = null

    /**
     * Passes null attributes and style 0 so that all inflation and wiring happen in the
     * three-argument constructor.
     */
    constructor(context: Context): this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?, def: Int): super(context, attrs, def) {
        // Inflating with this as the root attaches the layout directly, so the lookups below can
        // find the children; an id missing from the layout leaves its field null.
        inflate(context, R.layout.ad_view_card_type_a, this)
        titleView = findViewById(R.id.card_title)
        descriptionView = findViewById(R.id.card_content)
        ctaView = findViewById(R.id.card_footer_btn)
        mediaView = findViewById(R.id.rl_ad_icon)
        adContainer = findViewById(R.id.pop_ad_root)
        bannerAdContainer = findViewById(R.id.banner_ad_container)
        placeholderView = findViewById(R.id.ll_placeholder_default)
        contentContainer = findViewById(R.id.ll_container)
        frameContainer = findViewById(R.id.frame_container)

        closeButton = findViewById(R.id.iv_delete)
        // Closing removes the ad from its host container and notifies the listener
        closeButton?.setOnClickListener {
            adWrapper?.destroyAd()

            // Clears every child of the parent, not just this card; closeListener is still called
            // when there is no parent.
            if (parent != null) {
                (parent as ViewGroup).removeAllViews()
            }

            closeListener?.onClose()
        }
    }

    override fun bindAd(position: Int) {
        // Returning early leaves visibility and text from any earlier bind untouched.
        val adWrapper = adWrapper ?: return
        adWrapper.nativeAd ?: return

        closeButton?.let { button ->
            val closeEnabled = AdConfigProp.Companion.getInstance(context).isNativeAdEnabled
            // The close button is shown only when the config enables closing.
            button.visibility = if (closeEnabled) View.VISIBLE else View.GONE
        }

        val bannerAdVisibility: Int
        val nativeAdVisibility: Int
        visibility = View.VISIBLE
        // Exactly one container is shown: a banner wrapper shows bannerAdContainer and hides
        // adContainer, and any other wrapper does the reverse.
        if (adWrapper.isBannerAd) {
            bannerAdVisibility = View.VISIBLE
            nativeAdVisibility = View.GONE
        } else {
            bannerAdVisibility = View.GONE
            nativeAdVisibility = View.VISIBLE
        }

        bannerAdContainer?.visibility = bannerAdVisibility
        adContainer?.visibility = nativeAdVisibility

        frameContainer?.background = ContextCompat.getDrawable(context, R.drawable.rectangle_8dp_fff2ed_ff6a2e)
        contentContainer?.run {
            visibility = View.VISIBLE
        }
        // Each bind hides the placeholder and shows the content container, so the card stops
        // showing its default state.
        placeholderView?.run {
            visibility = View.GONE
        }

        titleView?.text = adWrapper.title
        val desc = adWrapper.adText
        descriptionView?.run {
            // A null or empty description hides the view without clearing it, so the old text
            // stays but is not seen.
            if (!TextUtils.isEmpty(desc)) {
                text = desc
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        val cta = adWrapper.callToAction
        ctaView?.run {
            // A null or empty call-to-action falls back to R.string.ad_more, so the button never
            // shows blank text.
            if (!TextUtils.isEmpty(cta)) {
                text = cta
            } else {
                setText(R.string.ad_more)
            }
        }

        // The builder wraps adContainer and takes the layout's view ids under these property names
        // before it is turned into an AdViewInfo.
        val adViewInfo = AdViewInfo.AppContext(adContainer)
                .run {
                    padding = R.id.card_title
                    margin = R.id.card_content
                    gravity = R.id.rl_ad_icon
                    color = R.id.card_footer_btn
                    rotation = R.id.ad_choice_container
                    AdViewInfo(this)
                }
        // The select mode on the shared selector must be set before selectViews, because the views
        // chosen there follow this mode.
        NativeAdViewSelector.getInstance().setSelectMode(position)
        val clickableViews = NativeAdViewSelector.getInstance()
                .selectViews(mediaView, null, titleView, descriptionView, ctaView)
        adWrapper.show(adViewInfo, clickableViews)
    }

}
