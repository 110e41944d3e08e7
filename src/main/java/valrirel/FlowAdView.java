/*
 * Shows one native or banner ad inside an inflated card, or a placeholder when no ad is loaded.
 * initView inflates the card into this view and caches its children. bindAd later fills them from
 * the inherited adWrapper, picks the banner container or the popup root, and registers the card's
 * child ids and a position-selected list of views before calling adWrapper.show. A delete tap
 * reports the stored clickPosition to the AdPositionListener. interceptTouch lets a caller keep
 * all touches from the children until the next bind that finds an ad.
 */
package valrirel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.ext.core.lib.ads.widget.BaseAdView;

import java.util.List;

import org.lorvaria.mediation.openapi.NativeMediaView;

import ads.config.AdViewInfo;

import app.ad.flow.nativead.core.view.NativeAdViewSelector;
import app.ad.flow.nativead.core.view.AdConfigProp;
import app.ads.callback.AdPositionListener;
import app.core.ui.ads.flow.StringRes2;
import app.core.ui.ads.flow.IdRes2;
import app.core.ui.ads.flow.ListUtils;
import app.core.ui.ads.flow.ColorRes2;
import app.core.ui.ads.flow.PageType;

public class FlowAdView extends BaseAdView {
    public ConstraintLayout containerTruth;
    public ConstraintLayout placeholderContainer;
    public View adChoiceContainer;
    public ViewGroup popAdRoot;
    public FrameLayout contentLayout;
    public FrameLayout bannerContainer;
    public ImageView adIcon;
    public ImageView deleteIcon;
    public View topLayout;
    public NativeMediaView contentBg;
    public TextView cardTitle;
    public TextView footerButton;
    /**
     * While true, onInterceptTouchEvent claims every touch so no child sees it; bindAd sets it
     * back to false when it shows an ad.
     */
    public boolean interceptTouch = false;
    public AdPositionListener adPositionListener;
    /**
     * Passed to the delete listener as is; stays -1 until setClickPosition is called.
     */
    public int clickPosition = -1;
    public View frameContainer;

    public FlowAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(interceptTouch) {
            return true;
        }
        // An exception from the parent's interception check is swallowed and treated as not
        // intercepting, so the touch still goes on to the children.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    public void setOnClickDeleteListener(AdPositionListener adPositionListener) {
        this.adPositionListener = adPositionListener;
    }

    /**
     * Runs from the constructor, and being final it cannot be replaced there by a subclass. Only
     * deleteIcon is null-checked among the lookups.
     */
    public final void initView() {
        FrameLayout.inflate(getContext(), ListUtils.ad_flow_ad_item, this);
        deleteIcon = findViewById(IdRes2.iv_delete);
        cardTitle = findViewById(IdRes2.card_title);
        footerButton = findViewById(IdRes2.card_footer_btn);
        topLayout = findViewById(IdRes2.top_layout);
        popAdRoot = findViewById(IdRes2.pop_ad_root);
        contentLayout = findViewById(IdRes2.content_layout);
        adIcon = findViewById(IdRes2.rl_ad_icon);
        contentBg = findViewById(IdRes2.card_content_bg);
        containerTruth = findViewById(IdRes2.container_truth);
        placeholderContainer = findViewById(IdRes2.container_placeholder);
        adChoiceContainer = findViewById(IdRes2.ad_choice_container);
        bannerContainer = findViewById(IdRes2.banner_ad_container);
        frameContainer = findViewById(IdRes2.frame_container);
        if (deleteIcon != null) {
            // the listener is usually set after construction, so look it up on click
            deleteIcon.setOnClickListener(v -> {
                if (adPositionListener != null) {
                    adPositionListener.onPositionChanged(clickPosition);
                }
            });
        }
    }

    @Override
    public void bindAd(int position) {
        // Everything up to show runs only when a native ad is present; without one the view keeps
        // its current state and only the click setup at the end applies.
        if (adWrapper != null && adWrapper.getNativeAd() != null) {
            setVisibility(View.VISIBLE);
            // The delete icon follows the native-ad setting from AdConfigProp, read again on each
            // bind.
            deleteIcon.setVisibility(AdConfigProp.Companion.getInstance(getContext()).isNativeAdEnabled() ? VISIBLE : GONE);
            interceptTouch = false;
            adChoiceContainer.setVisibility(View.VISIBLE);
            containerTruth.setVisibility(View.VISIBLE);
            placeholderContainer.setVisibility(View.GONE);
            // Exactly one of the two containers is shown: a banner ad uses bannerContainer and
            // hides popAdRoot, any other ad does the reverse.
            int bannerVisibility = adWrapper.isBannerAd()?View.VISIBLE:View.GONE;
            int popupVisibility = adWrapper.isBannerAd()?View.GONE:View.VISIBLE;
            bannerContainer.setVisibility(bannerVisibility);
            popAdRoot.setVisibility(popupVisibility);
            frameContainer.setBackground(ContextCompat.getDrawable(getContext(), PageType.rectangle_e3e3e3_8dp));
            contentLayout.setBackground(ContextCompat.getDrawable(getContext(), ColorRes2.transparent));
            adIcon.setBackground(ContextCompat.getDrawable(getContext(), ColorRes2.transparent));
            footerButton.setBackground(ContextCompat.getDrawable(getContext(), PageType.ad_banner_view_button_background));
            String advertiser = adWrapper.getTitle();
            // An empty title leaves the card title with whatever text it already had.
            if (!TextUtils.isEmpty(advertiser)) {
                cardTitle.setText(advertiser);
            }
            topLayout.setVisibility(View.VISIBLE);
            String cta = adWrapper.getCallToAction();
            // Falls back to the ad_more string resource when the ad gives no call-to-action text.
            if (!TextUtils.isEmpty(cta)) {
                footerButton.setText(cta);
            } else {
                footerButton.setText(StringRes2.ad_more);
            }
            // Removes any click listener previously set on the root before the ad wrapper takes it
            // over.
            popAdRoot.setOnClickListener(null);
            // Records which child ids of popAdRoot serve as title, description, icon, media,
            // call-to-action and choice views; getClickViews then builds the AdViewInfo handed to
            // show.
            AdViewInfo.IntUniform baseAdViewer = new AdViewInfo.IntUniform(popAdRoot);
            baseAdViewer.setTitleView(IdRes2.card_title);
            baseAdViewer.setDescriptionView(IdRes2.card_content);
            baseAdViewer.setIconView(IdRes2.rl_ad_icon);
            baseAdViewer.setMediaView(IdRes2.card_content_bg);
            baseAdViewer.setCallToActionView(IdRes2.card_footer_btn);
            baseAdViewer.setChoiceView(IdRes2.ad_choice_container);
            AdViewInfo clickViews = baseAdViewer.getClickViews();
            // The select mode is set from position before selectViews picks from the candidate
            // views, the fourth passed as null; that list and clickViews are what show receives.
            NativeAdViewSelector.getInstance().setSelectMode(position);
            List<View> views = NativeAdViewSelector.getInstance().selectViews(contentBg, adIcon, cardTitle, null, footerButton);
            adWrapper.show(clickViews, views);
        }
        // Runs whether or not an ad was bound, clearing any click listener on this view itself.
        setOnClickListener(null);
        // An empty listener still makes the placeholder clickable, so taps on it are consumed
        // there rather than falling through to a parent or views behind it.
        placeholderContainer.setOnClickListener(v -> {
        });
    }
}
