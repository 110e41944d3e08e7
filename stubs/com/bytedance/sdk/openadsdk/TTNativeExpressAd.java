/* Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk, not served): only what the app's adapters call. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

/** An express ad: render() makes a plain view and reports it to the interaction listener. */
public class TTNativeExpressAd {

    private final Context context;
    private ExpressAdInteractionListener listener;
    private View expressView;

    TTNativeExpressAd(Context context) {
        this.context = context;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds at once, with fixed sizes -1 and -2, and never calls onRenderFail, unlike
     * the SDK, which can report a failed render.
     */
    public void render() {
        expressView = PlainViews.create(context, () -> {
            if (listener != null) {
                listener.onAdShow(expressView, getInteractionType());
            }
        }, () -> {
            if (listener != null) {
                listener.onAdClicked(expressView, getInteractionType());
            }
        });
        if (listener != null) {
            listener.onRenderSuccess(expressView, -1, -2);
        }
    }

    public View getExpressAdView() {
        return expressView;
    }

    /**
     * Always the landing-page type, unlike the SDK, which reports each ad's own interaction type.
     */
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setSlideIntervalTime(int millis) {
    }

    public void destroy() {
        listener = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
