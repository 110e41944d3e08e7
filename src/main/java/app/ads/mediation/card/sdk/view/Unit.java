/*
 * Large-card native ad view: the constructor inflates a layout and finds its child views, then
 * bindAd fills them from the ad in adWrapper and passes the result to adWrapper.show. bindAd picks
 * either the banner container or the native container, and relies on initViews having found every
 * child. The delete button tears down the ad, empties the parent layout and notifies
 * closeListener.
 */
package app.ads.mediation.card.sdk.view;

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

import ads.config.AdViewInfo;
import app.ads.mediation.card.sdk.AdIds;
import app.ads.mediation.card.sdk.AdLayouts;
import app.ads.mediation.card.sdk.AdStrings;
import app.ads.mediation.card.sdk.ColorRes2;
import app.ad.flow.nativead.core.view.AdConfigProp;
import app.ad.flow.nativead.core.view.NativeAdViewSelector;

/**
 * 大卡原生广告视图，展示标题、内容、操作按钮和图标。
 */
public class Unit extends BaseAdView {
	public NativeAdContainer adContainer;
	public NativeMediaView iconView;
	public View container;
	public TextView titleView;
	public TextView contentView;
	public TextView footerButton;
	public FrameLayout bannerContainer;
	public View frameContainer,defaultPlaceholder;
	public ImageView deleteButton;

	public Unit(Context context) {
		super(context);
		// initViews runs in the constructor, so every view field is set before any bindAd call.
		initViews(context);
	}

	@Override
	public void bindAd(int posInEntry) {
		// With no wrapper or no native ad, bindAd returns early and leaves visibility and texts as
		// they were.
		if (adWrapper == null || adWrapper.getNativeAd() == null) {
			return;
		}
		// 控制删除按钮显示
		if (deleteButton != null) {
			// The native-ad setting from AdConfigProp is read on every bind, so the delete button
			// follows its current value.
			deleteButton.setVisibility((AdConfigProp.Companion
					.getInstance(getContext()).isNativeAdEnabled()) ?
					VISIBLE : GONE);
		}
		this.setVisibility(VISIBLE);
		int bannerContainerRootVisible;
		int iconContainerRootVisible;
		// Banner ads use bannerContainer and all others use adContainer, so exactly one of the two
		// is visible after binding.
		if (adWrapper.isBannerAd()) {
			bannerContainerRootVisible = VISIBLE;
			iconContainerRootVisible = GONE;
		} else {
			bannerContainerRootVisible = GONE;
			iconContainerRootVisible = VISIBLE;
		}

		bannerContainer.setVisibility(bannerContainerRootVisible);
		adContainer.setVisibility(iconContainerRootVisible);
		frameContainer.setVisibility(VISIBLE);
		frameContainer.setBackground(ContextCompat.getDrawable(getContext(), ColorRes2.transparent));
		container.setVisibility(VISIBLE);
		// Binding always hides the default placeholder and shows the content container.
		defaultPlaceholder.setVisibility(GONE);
		String title = adWrapper.getTitle();
		// A null title keeps whatever text the view already had from an earlier bind.
		if (title != null) {
			titleView.setText(title);
		}
		String context = adWrapper.getAdText();
		if (!TextUtils.isEmpty(context)) {
			contentView.setText(context);
			contentView.setVisibility(VISIBLE);
		} else {
			// Hidden here and shown again when a later ad has text.
			contentView.setVisibility(GONE);
		}
		String actionText = adWrapper.getCallToAction();
		if (!TextUtils.isEmpty(actionText)) {
			footerButton.setText(actionText);
		} else {
			// A null or empty call to action falls back to AdStrings.ad_more, so the button is
			// never left blank.
			footerButton.setText(AdStrings.ad_more);
		}

		// Each builder field is set to a child view id from AdIds, and the builder is wrapped in
		// the AdViewInfo passed to show.
		AdViewInfo.AppContext builder = new AdViewInfo.AppContext(adContainer);
		builder.padding = AdIds.card_title;
		builder.margin = AdIds.card_content;
		builder.height = AdIds.rl_ad_icon;
		builder.gravity = AdIds.card_content_bg;
		builder.color = AdIds.card_footer_btn;
		builder.rotation = AdIds.ad_choice_container;
		AdViewInfo adViewInfo = new AdViewInfo(builder);

		//register view
		NativeAdViewSelector.getInstance().setSelectMode(posInEntry);

		// The select mode is set from posInEntry first, and then selectViews builds the clickable
		// list handed to show.
		List<View> clickableViews = NativeAdViewSelector.getInstance().selectViews(iconView, null, titleView,
				contentView, footerButton);
		adWrapper.show(adViewInfo, clickableViews);
	}

	/**
	 * Only frameContainer changes here, and the next bindAd sets it back to VISIBLE.
	 */
	public void setPlaceHolderVisible(boolean visible) {
        if (frameContainer != null) {
            frameContainer.setVisibility(visible ? VISIBLE : GONE);
        }
	}

	/** 初始化内部所有子视图并绑定交互事件 */
	public final void initViews(Context general) {
		inflate(general, AdLayouts.ad_short_view_card_large, this);
		titleView = findViewById(AdIds.card_title);
		contentView = findViewById(AdIds.card_content);
		footerButton = findViewById(AdIds.card_footer_btn);
		iconView = findViewById(AdIds.rl_ad_icon);
		adContainer = findViewById(AdIds.pop_ad_root);
		bannerContainer = findViewById(AdIds.banner_ad_container);
		defaultPlaceholder = findViewById(AdIds.ll_placeholder_default);
		container = findViewById(AdIds.ll_container);
		frameContainer = findViewById(AdIds.frame_container);
		deleteButton = findViewById(AdIds.iv_delete);
		deleteButton.setOnClickListener(view -> {
			if (adWrapper != null) {
				adWrapper.destroyAd();
			}
			// removeAllViews clears every child of the parent, not just this view.
			if (getParent() != null) {
				((ViewGroup)getParent()).removeAllViews();
			}
			if (closeListener != null) {
				closeListener.onClose();
			}
		});
	}
}
