/*
 * Inflates a card layout with a text view, a media view, a call-to-action button and a close icon,
 * then fills them from the ad data held by the base view. The constructor runs initView, which
 * finds the child views by id and caches them in public fields that bindAd later reads. Tapping
 * the close icon goes through onCloseClick to the callback stored with setOnCloseAd. bindAd
 * changes nothing unless adData and its ad object are both non-null.
 */
package valrirel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.client.core.module.ads.R;
import app.client.core.module.ads.manager.AdConfigManager;
import app.client.core.module.ads.manager.AdViewManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.ext.core.lib.ads.widget.BaseAdView;

import org.lorvaria.mediation.openapi.NativeMediaView;

import sdk.ads.core.api.AdData;
import sdk.ads.core.api.AdViewBinder;

public final class PopAdView extends BaseAdView {
    public PopAdView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // initView runs in the constructor so the cached fields exist before bindAd reads
        // tvContent, mButton and mMediaView.
        initView();
    }

    public ViewGroup mAdRootLayout;

    public TextView tvContent;
    public NativeMediaView mMediaView;
    public TextView mButton;

    public FrameLayout bannerAdContainer;


    public ImageView closeButton;


    /**
     * Callback run when the close icon is tapped; while it is null a tap does nothing.
     */
    public Function0<Unit> onCloseAd;

    public final void setOnCloseAd(Function0<Unit> callback) {
        this.onCloseAd = callback;
    }

    public final Function0<Unit> getOnCloseAd() {
        return this.onCloseAd;
    }

    public final void initView() {
        // Attaches the layout to this view as its parent, so the lookups below search its
        // children; a child of the wrong type makes its cast throw ClassCastException.
        inflate(getContext(), R.layout.ad_banner_ad_item, this);

        View root = findViewById(R.id.pop_ad_root);
        mAdRootLayout = (ViewGroup) root;

        View content = findViewById(R.id.card_content);
        tvContent = (TextView) content;

        View mediaView = findViewById(R.id.card_content_bg);
        mMediaView = (NativeMediaView) mediaView;

        View ctaView = findViewById(R.id.card_footer_btn);
        mButton = (TextView) ctaView;

        View view = findViewById(R.id.banner_ad_container);
        bannerAdContainer = (FrameLayout) view;

        ImageView deleteButton = (ImageView) findViewById(R.id.iv_delete);
        this.closeButton = deleteButton;
        // The close icon is optional: if the layout lacks it, closeButton stays null and no
        // listener is set.
        if (deleteButton != null) {
            ImageView buttonView = deleteButton;
            AdConfigManager.Companion companion = AdConfigManager.Companion;
            Context context = buttonView.getContext();
            // The close button is only shown when the ad configuration allows it
            buttonView.setVisibility(companion.getInstance(context).isAdEnabled() ? View.VISIBLE : View.GONE);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCloseClick(PopAdView.this, v);
                }
            });
        }
    }

    /**
     * Reads the callback through the getter at tap time, so one set after inflation is still used;
     * the returned Unit is ignored.
     */
    public static final void onCloseClick(PopAdView popAdView, View v) {
        Function0<Unit> callback = popAdView.getOnCloseAd();
        if (callback != null) {
            Unit unit = callback.invoke();
        }
    }

    // Fills the card with the loaded ad and registers its clickable views
    @Override
    public void bindAd(int i) {
        AdData ad = this.adData;
        // Without an ad or its ad object, visibility and content are left as they were.
        if (ad != null && ad.getAdObject() != null) {
            setVisibility(View.VISIBLE);
            String description = this.adData.getDescription();
            if (!TextUtils.isEmpty(description)) {
                this.tvContent.setText(description);
                this.tvContent.setVisibility(View.VISIBLE);
            } else {
                // A null or empty description hides the text view rather than showing it blank.
                this.tvContent.setVisibility(View.GONE);
            }
            String btn = this.adData.getCallToAction();
            if (!TextUtils.isEmpty(btn)) {
                this.mButton.setText(btn);
            } else {
                // Falls back to the ad_more string when the ad supplies no call-to-action text.
                this.mButton.setText(R.string.ad_more);
            }
            // Maps the text, media, call-to-action and ad-choice ids inside the root layout to
            // their roles for the ad.
            AdViewBinder.Builder builder = new AdViewBinder.Builder(this.mAdRootLayout);
            builder.textId(R.id.card_content);
            builder.mediaViewId(R.id.card_content_bg);
            builder.callToActionId(R.id.card_footer_btn);
            builder.adChoiceViewGroupId(R.id.ad_choice);
            AdViewBinder viewBinder = builder.build();

            // The slot index i is stored on the shared manager before its bindViews call.
            AdViewManager.getInstance().setPosition(i);
            AdViewManager instance = AdViewManager.getInstance();
            // Passes the media view, two null slots, the text and the button; the returned list is
            // registered with the binder below.
            List<View> viewList = instance.bindViews(this.mMediaView, null, null, this.tvContent, this.mButton);
            this.adData.registerViews(viewBinder, viewList);
            setEnabled(true);
            // Clears any click listener on the card itself.
            setOnClickListener(null);
        }
    }
}
