/* Stand-in for the Tencent GDT ad SDK (com.qq.e, not served): only what the app's adapters call. */
package com.qq.e.ads.nativ;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** A plain native ad: no material; binding its views counts it as shown, a click on them as clicked. */
public class NativeUnifiedADData {

    private NativeADEventListener listener;

    NativeUnifiedADData() {
    }

    public String getTitle() {
        return "";
    }

    public String getDesc() {
        return "";
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void bindAdToView(ViewGroup container, List<View> clickViews) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onADClicked();
                    }
                });
            }
        }
        if (listener != null) {
            listener.onADExposed();
        }
    }

    public void destroy() {
        listener = null;
    }

    public interface NativeADEventListener {
        void onADExposed();

        void onADClicked();
    }
}
