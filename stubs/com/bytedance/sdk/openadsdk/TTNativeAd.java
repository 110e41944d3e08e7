/* Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk, not served): only what the app's adapters call. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain native ad: no material. registerViewForInteraction() counts it as shown and makes its
 * click views report clicks; render() makes a plain view.
 */
public class TTNativeAd {

    protected final Context context;
    private ExpressRenderListener renderListener;
    private View adView;

    TTNativeAd(Context context) {
        this.context = context;
    }

    /**
     * Title, description, button text, icon, images and logo are empty or null in this stub, while
     * a Pangle ad carries the material it was served.
     */
    public String getTitle() {
        return "";
    }

    public String getDescription() {
        return "";
    }

    public String getButtonText() {
        return "";
    }

    public TTImage getIcon() {
        return null;
    }

    public List<TTImage> getImageList() {
        return new ArrayList<>();
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public int getImageMode() {
        return 0;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public View getAdView() {
        return adView;
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return new TTAdDislike();
    }

    public void setActivityForDownloadApp(Activity activity) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setExpressRenderListener(ExpressRenderListener listener) {
        renderListener = listener;
    }

    public void render() {
        adView = PlainViews.create(context, null, null);
        if (renderListener != null) {
            renderListener.onRenderSuccess(adView, -1, -2, true);
        }
    }

    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                           final AdInteractionListener listener) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onAdClicked(view, TTNativeAd.this);
                    }
                });
            }
        }
        if (creativeViews != null) {
            for (View v : creativeViews) {
                v.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onAdCreativeClick(view, TTNativeAd.this);
                    }
                });
            }
        }
        // onAdShow fires as soon as views are registered, whereas Pangle reports the show only
        // once the ad is actually visible.
        if (listener != null) {
            listener.onAdShow(this);
        }
    }

    public void destroy() {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    public interface ExpressRenderListener {
        void onRenderSuccess(View view, float width, float height, boolean isExpress);
    }
}
