/*
 * Wraps an SspAdOffer as a native ad. The getters read price, image and expiry from the offer.
 * bind() attaches a TrackView to the container once and gives all click views one shared listener.
 * The TrackView calls reportImpress() back through ImpressMonitor. destroy() detaches that
 * TrackView from the container saved by bind, drops the container and the listener, and destroys
 * the offer.
 */
package org.lorvaria.ssplib;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A native ad of the SSP. bind() watches the container for the impression (through a TrackView)
 * and makes the click views open the ad.
 */
public final class SspNativeAd implements ISspNativeAd, TrackView.ImpressMonitor {

    public final SspAdOffer mAdOffer;
    public final boolean isSplashNativeAd;
    public INativeAdEventListener mEventListener;
    public TrackView mTrackView;
    public ViewGroup mContainer;

    public SspNativeAd(SspAdOffer adOffer, boolean isSplashNativeAd) {
        this.mAdOffer = adOffer;
        this.isSplashNativeAd = isSplashNativeAd;
    }

    @Override
    public Integer eCPM() {
        return mAdOffer.getBiddingPrice();
    }

    @Override
    public String getAdMainImageUrl() {
        return mAdOffer.getAdMainImageUrl();
    }

    @Override
    public long getExpireTimeMills() {
        // The offer's expiry is in seconds, and multiplying by 1000 gives milliseconds, so 300
        // becomes 300000.
        return mAdOffer.getExpireTimeSec$ssplib_1_6_6_glide4xRelease() * 1000;
    }

    @Override
    public void setAdEventListener(INativeAdEventListener listener) {
        this.mEventListener = listener;
    }

    @Override
    public void bind(ViewGroup container, View clickView, List<View> clickableViews) {
        this.mContainer = container;
        // The null check keeps a second bind from adding another TrackView; later binds only
        // rewire the click views and replace mContainer.
        if (mTrackView == null) {
            mTrackView = new TrackView(container.getContext(), container, mAdOffer);
            mTrackView.setImpressMonitor(this);
            container.addView(mTrackView);
        }
        View.OnClickListener onClick = v -> {
            SspAdClickHelper.INSTANCE.onClick(v.getContext(), mAdOffer);
            // The click action runs on every tap, but the listener hears onClick only when
            // setClicked returns true.
            if (mAdOffer.setClicked()) {
                INativeAdEventListener listener = mEventListener;
                if (listener != null) {
                    listener.onClick();
                }
            }
        };
        if (clickView != null) {
            clickView.setOnClickListener(onClick);
        }
        if (clickableViews != null) {
            for (View view : clickableViews) {
                view.setOnClickListener(onClick);
            }
        }
    }

    @Override
    public int getVideoDisplayProgressMills() {
        return 0;
    }

    @Override
    public void reportImpress() {
        // mContainer is the one saved by the last bind, and it is null before any bind; the
        // listener hears onImpression only when setImpressioned returns true.
        if (mAdOffer.setImpressioned(mContainer, false)) {
            INativeAdEventListener listener = mEventListener;
            if (listener != null) {
                listener.onImpression();
            }
        }
    }

    @Override
    public void destroy() {
        if (mTrackView != null && mContainer != null) {
            mContainer.removeView(mTrackView);
        }
        mTrackView = null;
        mContainer = null;
        mEventListener = null;
        mAdOffer.destroy();
    }
}
