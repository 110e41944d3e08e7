/*
 * A small native ad card view that inflates its own card layout and keeps references to the title,
 * body, call-to-action, icon, placeholder and container views. When bindAd runs with a loaded ad
 * in the inherited wrapper, it fills those views from the wrapper. It shows the banner container
 * for banner ads and the self-rendered container otherwise, and hides the placeholder. It then
 * gives the wrapper a description of the layout's view ids and a position-dependent list of views
 * to register. The delete button destroys the ad, empties the parent and notifies the close
 * listener.
 */
package ads.nativecard.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ext.core.lib.ads.widget.BaseAdView;

import java.util.List;

import org.lorvaria.mediation.openapi.NativeAdContainer;
import org.lorvaria.mediation.openapi.NativeMediaView;

import app.ad.flow.nativead.core.view.NativeAdViewSelector;
import app.ad.flow.nativead.core.view.AdConfigProp;
import ads.nativecard.ActivityRef;
import ads.nativecard.BaseAdapter;
import ads.nativecard.ColorRes2;
import ads.nativecard.ListUtils;
import ads.config.AdViewInfo;

public class ClickThrottle extends BaseAdView {

    /**
     * Shown only for banner ads; exactly one of this and adContainer is visible after bindAd.
     */
    public FrameLayout bannerAdContainer;
    public NativeAdContainer adContainer;//自渲染布局窗口

    public TextView attemptCount;//自渲染的title字段
    public TextView cardContent;
    public TextView faceFusionResultLive;
    public NativeMediaView adIcon;//自渲染布局图标字段

    /**
     * Gets a transparent background each time an ad binds.
     */
    public View frameContainer;
    public View llContainer;
    public View placeholderDefault;//广告占位符

    public ImageView deleteButton;//删除按钮
    public ClickThrottle(Context context) {
        super(context);
        init(context);
    }

    /**
     * Runs from the constructor, so every field bindAd uses is looked up before any bind.
     */
    public final void init(Context context) {
        FrameLayout.inflate(context, ListUtils.ad_short_view_card_small, this);
        attemptCount = findViewById(BaseAdapter.card_title);//标题
        cardContent = findViewById(BaseAdapter.card_content);//卡片描述
        faceFusionResultLive = findViewById(BaseAdapter.card_footer_btn);//CTA按钮
        adIcon = findViewById(BaseAdapter.rl_ad_icon);//广告图标

        adContainer = findViewById(BaseAdapter.pop_ad_root);//自渲染布局的窗口，注册View的时候父窗口就是这个
        bannerAdContainer = findViewById(BaseAdapter.banner_ad_container);//banner广告的窗口
        placeholderDefault = findViewById(BaseAdapter.ll_placeholder_default);//广告占位符

        llContainer = findViewById(BaseAdapter.ll_container);
        frameContainer = findViewById(BaseAdapter.frame_container);
        deleteButton = findViewById(BaseAdapter.iv_delete);//删除按钮

        // Close order is: destroy the ad, then remove every child of the parent (this card and any
        // siblings), then notify; adWrapper and closeListener may each be null.
        deleteButton.setOnClickListener(v -> {
            if (adWrapper != null) {
                adWrapper.destroyAd();
            }
            // A card not attached to any parent skips the removal but still destroys the ad and
            // calls the listener.
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeAllViews();
            }
            if (closeListener != null) {
                closeListener.onClose();
            }

        });
    }

    @Override
    public void bindAd(int position) {
        // Without a wrapper or a loaded native ad nothing changes, so the placeholder and earlier
        // visibility stay as they were.
        if (adWrapper != null && adWrapper.getNativeAd() != null) {
            // The delete button is visible only when the shared ad config reports native ads
            // enabled.
            deleteButton.setVisibility(AdConfigProp.Companion.getInstance(getContext()).isNativeAdEnabled() ? VISIBLE : GONE);


            setVisibility(VISIBLE);
            bannerAdContainer.setVisibility(adWrapper.isBannerAd() ? VISIBLE : GONE);
            adContainer.setVisibility(adWrapper.isBannerAd() ? GONE : VISIBLE);
            frameContainer.setBackground(ContextCompat.getDrawable(getContext(), ColorRes2.transparent));
            llContainer.setVisibility(VISIBLE);
            placeholderDefault.setVisibility(GONE);
            String title = adWrapper.getTitle();
            // A null title leaves the previous text in place, while an empty one is still set.
            if (title != null) {
                attemptCount.setText(title);
            }
            String body = adWrapper.getAdText();
            // A null or empty body hides the content row instead of leaving a blank line.
            if (!TextUtils.isEmpty(body)) {
                cardContent.setText(body);
                cardContent.setVisibility(VISIBLE);
            } else {
                cardContent.setVisibility(GONE);
            }
            String callToAction = adWrapper.getCallToAction();
            if (!TextUtils.isEmpty(callToAction)) {
                faceFusionResultLive.setText(callToAction);
            } else {
                // With no call-to-action text, the button falls back to a fixed string resource.
                faceFusionResultLive.setText(ActivityRef.ad_more);
            }
            //广告注册自渲染view
            AdViewInfo.AppContext EditRendererBean = new AdViewInfo.AppContext(adContainer);
            // These fields carry the ids of the title, body, icon, button and ad-choice views
            // inside adContainer for the wrapper's show call.
            EditRendererBean.padding = BaseAdapter.card_title;
            EditRendererBean.margin = BaseAdapter.card_content;
            EditRendererBean.height = BaseAdapter.rl_ad_icon;
            EditRendererBean.color = BaseAdapter.card_footer_btn;
            EditRendererBean.rotation = BaseAdapter.ad_choice_container;
            AdViewInfo adViewInfo = new AdViewInfo(EditRendererBean);
            // The selector mode is set from the list position before selectViews, so the
            // registered view list can differ per position; the second argument is passed as null.
            NativeAdViewSelector.getInstance().setSelectMode(position);
            List<View> views = NativeAdViewSelector.getInstance().
                    selectViews(adIcon, null, attemptCount, cardContent, faceFusionResultLive);
            adWrapper.show(adViewInfo, views);
        }
    }
}
