/*
 * Shows one native ad as a card with a title, body text, media, icon and call-to-action button.
 * Each constructor ends in initView, which inflates the layout, caches the child views in fields
 * and wires the close button. bindAd must then run once adWrapper holds a loaded ad: it fills
 * those views and hands them to adWrapper.show. The closeGone flag, set through setCloseGone, is
 * kept until the next bindAd reads it to decide whether the close button shows.
 */
package ads.nativecard.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ext.core.lib.ads.widget.BaseAdView;

import java.util.List;

import org.lorvaria.mediation.openapi.NativeMediaView;

import app.ad.flow.nativead.core.view.NativeAdViewSelector;
import app.ad.flow.nativead.core.view.AdConfigProp;
import app.ad.flow.nativead.card.ActivityRef;
import app.ad.flow.nativead.card.IdRes2;
import app.ad.flow.nativead.card.BaseRecyclerAdapter;
import app.ad.flow.nativead.card.LayerOperationListener;
import ads.config.AdViewInfo;

public class CardBannerTwoView extends BaseAdView {

    public TextView contentView;
    public TextView titleView;
    public TextView footerBtn;
    public NativeMediaView mediaView;
    public ImageView adIcon;
    public ImageView closeView;
    public View rlContainer;
    public View rlPlaceHolder;
    public View frameContainer;
    public View adChoiceContainer;
    public ViewGroup popAdRoot;
    public FrameLayout bannerAdContainer;

    /**
     * Only bindAd reads this flag. It starts false, so the close button can show unless a caller
     * turns it off.
     */
    public boolean closeGone = false;

    public CardBannerTwoView(Context context) {
        this(context, null);
    }

    public CardBannerTwoView(Context context, AttributeSet attrs) {
        // Passes -1 as the style attribute. Every constructor ends in the three-argument one, so
        // the child views exist as soon as construction returns.
        this(context, attrs, -1);
    }

    public CardBannerTwoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Stores the flag for the next bindAd and also hides the close button at once if it has
     * already been inflated.
     */
    public void setCloseGone(boolean closeGone) {
        this.closeGone = closeGone;
        if (closeView != null) {
            closeView.setVisibility(GONE);
        }
    }

    public final void initView(Context context) {
        // Inflates the layout into this view itself, so each findViewById below searches only this
        // card's own layout.
        inflate(context, BaseRecyclerAdapter.ad_banner2_view_cn, this);
        mediaView = (NativeMediaView) findViewById(IdRes2.card_content_bg);
        contentView = (TextView) findViewById(IdRes2.card_content);
        titleView = (TextView) findViewById(IdRes2.card_title);
        footerBtn = (TextView) findViewById(IdRes2.card_footer_btn);
        adIcon = (ImageView) findViewById(IdRes2.rl_ad_icon);
        rlContainer = findViewById(IdRes2.rl_container);
        rlPlaceHolder = findViewById(IdRes2.rl_place_holder);
        frameContainer = findViewById(IdRes2.frame_container);
        adChoiceContainer = findViewById(IdRes2.ad_choice_container);
        popAdRoot = (ViewGroup) findViewById(IdRes2.pop_ad_root);
        bannerAdContainer = findViewById(IdRes2.banner_ad_container);
        closeView = (ImageView) findViewById(IdRes2.iv_delete);
        // Destroying the ad first means a later bindAd on this card returns early through
        // isAdDestroyed. Removing every view of the parent drops this card and any siblings under
        // that parent before the close listener is told.
        closeView.setOnClickListener(view -> {
            if (adWrapper != null) {
                adWrapper.destroyAd();
            }
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeAllViews();
            }
            if (closeListener != null) {
                closeListener.onClose();
            }
        });
    }

    // Fills the card with the loaded ad and registers its views for clicks.
    @Override
    public void bindAd(int stickerId) {
        // Nothing is shown until an ad is loaded. A null wrapper, a null native ad or a destroyed
        // ad leaves every view as it was.
        if (adWrapper == null || adWrapper.getNativeAd() == null) {
            return;
        }
        if (adWrapper.isAdDestroyed()) return;
        if (closeView != null) {
            // The button is shown only when closeGone is false and AdConfigProp reports native ads
            // as enabled. For example, closeGone set to true gives GONE whatever the config says.
            closeView.setVisibility(!closeGone && AdConfigProp.Companion.getInstance(getContext()).
                    isNativeAdEnabled() ? VISIBLE : GONE);
        }
        // Swaps the placeholder for the ad content and hides the banner container, so a card first
        // laid out as a placeholder or banner now shows the native layout.
        adChoiceContainer.setVisibility(VISIBLE);
        rlContainer.setVisibility(VISIBLE);
        rlPlaceHolder.setVisibility(GONE);
        setVisibility(VISIBLE);
        frameContainer.setBackground(ContextCompat.getDrawable(
                getContext(), LayerOperationListener.rectangle_f2f2f2_8dp));
        popAdRoot.setVisibility(VISIBLE);
        bannerAdContainer.setVisibility(GONE);

        contentView.setVisibility(VISIBLE);
        String title = adWrapper.getTitle();
        // An empty title or body clears the view's text, so a reused card shows no earlier ad's
        // text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText("");
        }
        String body = adWrapper.getAdText();
        if (!TextUtils.isEmpty(body)) {
            contentView.setText(body);
        } else {
            contentView.setText("");
        }
        String ctaText = adWrapper.getCallToAction();
        // Unlike the title and body, a missing call to action falls back to ActivityRef.ad_more
        // instead of leaving the button empty.
        if (!TextUtils.isEmpty(ctaText)) {
            footerBtn.setText(ctaText);
        } else {
            footerBtn.setText(ActivityRef.ad_more);
        }

        // Each builder field receives one view id from IdRes2, and AdViewInfo is built from
        // popAdRoot plus these ids before show uses it.
        AdViewInfo.AppContext builder = new AdViewInfo.AppContext(popAdRoot);
        builder.padding = IdRes2.card_title;
        builder.margin = IdRes2.card_content;
        builder.height = IdRes2.rl_ad_icon;
        builder.gravity = IdRes2.card_content_bg;
        builder.color = IdRes2.card_footer_btn;
        builder.rotation = IdRes2.ad_choice_container;
        AdViewInfo adView = new AdViewInfo(builder);
        // The select mode from stickerId must be set on the shared selector before selectViews
        // runs. The list that selectViews returns from these five views is what show registers for
        // clicks.
        NativeAdViewSelector.getInstance().setSelectMode(stickerId);
        List<View> clickViews = NativeAdViewSelector.getInstance()
                .selectViews(mediaView, adIcon, titleView, contentView, footerBtn);

        adWrapper.show(adView, clickViews);
    }
}
