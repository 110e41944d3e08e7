/* Stand-in for the JD ad SDK (com.jd.ad.sdk, not served): only what the app's adapters call. */
package com.jd.ad.sdk.imp.splash;

import android.content.Context;
import android.view.View;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.PlainViews;
import com.jd.ad.sdk.jad_jw.jad_er;
import com.jd.ad.sdk.model.JadExtra;
import com.jd.ad.sdk.work.JadPlacementParams;

/** Loads at once and renders into a plain view. */
public class JadSplash {

    /** The SDK's implementation; none here. */
    public jad_er splashAdImp;

    private final Context context;
    private final JadListener listener;
    private JadExtra extra;

    public JadSplash(Context context, JadPlacementParams params, JadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadAd() {
        extra = new JadExtra(0);
        listener.onAdLoadSuccess();
        View view = PlainViews.create(context, listener, true);
        listener.onAdRenderSuccess(view);
    }

    public JadExtra getJadExtra() {
        return extra;
    }

    public void destroy() {
        extra = null;
    }
}
