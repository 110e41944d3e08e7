package com.ext.core.lib.ads.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ads.config.NativeAdWrapper;

/**
 * Base of the native ad card views: holds the ad being shown and the close listener; each card
 * fills its own layout in bindAd(int).
 */
public class BaseAdView extends FrameLayout {

    public NativeAdWrapper adWrapper;
    public OnAdCloseListener closeListener;

    public BaseAdView(Context context) {
        super(context);
    }

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnAdCloseCallback(OnAdCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void bindAd(NativeAdWrapper adWrapper, int position) {
        this.adWrapper = adWrapper;
        bindAd(position);
    }

    public void bindAd(int position) {
    }

    public interface OnAdCloseListener {
        void onClose();
    }
}
