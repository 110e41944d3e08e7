/* Stand-in for the JD ad SDK (com.jd.ad.sdk, not served): only what the app's adapters call. */
package com.jd.ad.sdk.core.an;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.jad_bm.jad_na;
import com.jd.ad.sdk.model.JadExtra;

import java.util.Collections;
import java.util.List;

/** A plain native ad with one empty material; registering its views counts it as shown. */
public class JadNativeAd {

    private final JadExtra extra = new JadExtra(0);

    public JadNativeAd() {
    }

    public static Bitmap getLogo() {
        return null;
    }

    public List<JadMaterialData> getDataList() {
        return Collections.singletonList(new JadMaterialData());
    }

    public JadExtra getJadExtra() {
        return extra;
    }

    /** The SDK's internal items; none here. */
    public List<jad_na> jad_dq() {
        return null;
    }

    /** views answer clicks, closeViews close the ad; empty entries are passed over. */
    public void registerNativeView(Activity activity, View container, List<View> views, List<View> closeViews,
                                   final JadNativeAdInteractionListener listener) {
        if (views != null) {
            for (View v : views) {
                if (v != null) {
                    v.setOnClickListener(view -> listener.nativeAdDidClick(JadNativeAd.this, view));
                }
            }
        }
        if (closeViews != null) {
            for (View v : closeViews) {
                if (v != null) {
                    v.setOnClickListener(view -> listener.nativeAdDidClose(JadNativeAd.this, view));
                }
            }
        }
        listener.nativeAdBecomeVisible(this);
    }

    /** Lets go of the registered views; nothing is held here. */
    public void destroy() {
    }
}
