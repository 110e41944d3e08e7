/* Stand-in for the JD ad SDK (com.jd.ad.sdk, not served): only what the app's adapters call. */
package com.jd.ad.sdk.imp.banner;

import android.content.Context;
import android.view.View;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.PlainViews;
import com.jd.ad.sdk.jad_jw.jad_bo;
import com.jd.ad.sdk.model.JadExtra;
import com.jd.ad.sdk.work.JadPlacementParams;

/** Loads at once and renders into a plain view. */
public class JadBanner {

    /** The SDK's implementation; none here. */
    public jad_bo mBanner;

    private final Context context;
    private final JadListener listener;
    private JadExtra extra;

    public JadBanner(Context context, JadPlacementParams params, JadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadAd() {
        extra = new JadExtra(0);
        listener.onAdLoadSuccess();
        View view = PlainViews.create(context, listener, false);
        listener.onAdRenderSuccess(view);
    }

    public JadExtra getJadExtra() {
        return extra;
    }

    public void destroy() {
        extra = null;
    }
}
