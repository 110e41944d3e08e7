/* Stand-in for the Tencent GDT ad SDK (com.qq.e, not served): only what the app's adapters call. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.v2.ad.nativeAd.PlainViews;

/** An express ad view: render() puts a plain ad view inside and reports it rendered. */
public class NativeExpressADView extends FrameLayout {

    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    public void render() {
        addView(PlainViews.create(getContext(), () -> listener.onADExposure(this), () -> listener.onADClicked(this)));
        listener.onRenderSuccess(this);
    }

    public void destroy() {
        removeAllViews();
    }
}
