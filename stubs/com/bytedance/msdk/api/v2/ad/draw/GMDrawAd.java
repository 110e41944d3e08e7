/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only what the app's adapters call. */
package com.bytedance.msdk.api.v2.ad.draw;

import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.v2.ad.banner.GMNativeAdInfo;
import com.bytedance.msdk.api.v2.ad.nativeAd.PlainViews;

/** A draw (full-height feed) ad; as an express ad it renders into a plain view. */
public class GMDrawAd extends GMNativeAdInfo {

    private final Context context;
    private GMDrawAdListener listener;
    private View expressView;

    GMDrawAd(Context context, String adUnitId) {
        super(adUnitId);
        this.context = context;
    }

    public void setDrawAdListener(GMDrawAdListener listener) {
        this.listener = listener;
    }

    public void render() {
        expressView = PlainViews.create(context, this::onShown, this::onClicked);
        if (listener instanceof GMDrawExpressAdListener) {
            ((GMDrawExpressAdListener) listener).onRenderSuccess(-1, -1);
        }
    }

    public View getExpressView() {
        return expressView;
    }

    @Override
    protected void onShown() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    protected void onClicked() {
        if (listener != null) {
            listener.onAdClick();
        }
    }
}
