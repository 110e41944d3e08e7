/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only what the app's adapters call. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.v2.ad.banner.GMNativeAdInfo;

/** A native ad; as an express ad it renders into a plain view. */
public class GMNativeAd extends GMNativeAdInfo {

    private final Context context;
    private GMNativeExpressAdListener listener;
    private View expressView;

    GMNativeAd(Context context, String adUnitId) {
        super(adUnitId);
        this.context = context;
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void render() {
        expressView = PlainViews.create(context, this::onShown, this::onClicked);
        if (listener != null) {
            listener.onRenderSuccess(-1, -2);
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
