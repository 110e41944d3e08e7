/*
 * A native ad card that inflates its layout once at construction, keeps references to its child
 * views, and fills them from the ad wrapper when bindAd is called. The close icon passes clicks to
 * an optional callback set through setOnCloseAd. bindAd does nothing unless adWrapper holds a
 * native ad. When one is present, it fills in the text and button label, maps layout ids into an
 * AdViewInfo, and hands the views picked by NativeAdViewSelector to the wrapper's show method.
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
import app.ad.flow.nativead.core.view.AdConfigProp;
import app.ad.flow.nativead.core.view.NativeAdViewSelector;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.ext.core.lib.ads.widget.BaseAdView;

import org.lorvaria.mediation.openapi.NativeMediaView;

import ads.config.AdViewInfo;
import ads.config.NativeAdWrapper;

public final class PopAdView extends BaseAdView {
    public PopAdView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // initView has to run here, before any bindAd call, because bindAd uses tvContent, mButton
        // and mMediaView without null checks.
        initView();
    }

    public ViewGroup mAdRootLayout;

    public TextView tvContent;
    public NativeMediaView mMediaView;
    public TextView mButton;

    public FrameLayout bannerAdContainer;


    public ImageView closeButton;


    /**
     * Stays null until setOnCloseAd is called, and while it is null a tap on the close icon does
     * nothing.
     */
    public Function0<Unit> onCloseAd;

    public final void setOnCloseAd(Function0<Unit> callback) {
        this.onCloseAd = callback;
    }

    public final Function0<Unit> getOnCloseAd() {
        return this.onCloseAd;
    }

    public final void initView() {
        // Passing this as the root attaches the inflated layout to the view, so the findViewById
        // calls below find its children.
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
        // If the layout has no iv_delete view, closeButton stays null and no click listener is
        // set.
        if (deleteButton != null) {
            ImageView buttonView = deleteButton;
            AdConfigProp.BitmapCallback companion = AdConfigProp.Companion;
            Context context = buttonView.getContext();
            // The close button is only shown when the ad configuration allows it
            buttonView.setVisibility(companion.getInstance(context).isNativeAdEnabled() ? View.VISIBLE : View.GONE);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCloseClick(PopAdView.this, v);
                }
            });
        }
    }

    /**
     * The callback is read when the click happens, so a callback set after initView still gets the
     * click.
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
        NativeAdWrapper ad = this.adWrapper;
        if (ad != null && ad.getNativeAd() != null) {
            setVisibility(View.VISIBLE);
            String description = this.adWrapper.getAdText();
            // A null or empty description hides the text view instead of showing a blank line.
            if (!TextUtils.isEmpty(description)) {
                this.tvContent.setText(description);
                this.tvContent.setVisibility(View.VISIBLE);
            } else {
                this.tvContent.setVisibility(View.GONE);
            }
            String btn = this.adWrapper.getCallToAction();
            if (!TextUtils.isEmpty(btn)) {
                this.mButton.setText(btn);
            } else {
                // Without a call-to-action from the ad, the button falls back to a fixed string
                // resource.
                this.mButton.setText(R.string.ad_more);
            }
            // Each builder field is given a view id from this layout.
            AdViewInfo.AppContext builder = new AdViewInfo.AppContext(this.mAdRootLayout);
            builder.margin = R.id.card_content;
            builder.gravity = R.id.card_content_bg;
            builder.color = R.id.card_footer_btn;
            builder.rotation = R.id.ad_choice;
            AdViewInfo viewBinder = new AdViewInfo(builder);

            // The mode is set on the shared selector before selectViews runs, so the selectViews
            // call uses the mode passed to bindAd.
            NativeAdViewSelector.getInstance().setSelectMode(i);
            NativeAdViewSelector instance = NativeAdViewSelector.getInstance();
            List<View> viewList = instance.selectViews(this.mMediaView, null, null, this.tvContent, this.mButton);
            this.adWrapper.show(viewBinder, viewList);
            setEnabled(true);
            // Clears any click listener set on the card view itself.
            setOnClickListener(null);
        }
    }
}
