/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only what the app's adapters call. */
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.base.TTLoadBase;
import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain native ad: no material (image mode 0), no dislike. registerView() counts it as shown
 * and makes its click views report clicks.
 */
public abstract class GMNativeAdInfo extends TTLoadBase {

    protected GMNativeAdInfo(String adUnitId) {
        super(adUnitId);
    }

    /**
     * In this stub every text and image getter gives an empty string or list and the image mode is
     * 0, while the real SDK returns the loaded ad's material.
     */
    public String getTitle() {
        return "";
    }

    public String getDescription() {
        return "";
    }

    public String getActionText() {
        return "";
    }

    public String getSource() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    public List<String> getImageList() {
        return new ArrayList<>();
    }

    public int getAdImageMode() {
        return 0;
    }

    public int getInteractionType() {
        return 0;
    }

    public TTNativeAdAppInfo getNativeAdAppInfo() {
        return null;
    }

    public View getAdLogoView() {
        return null;
    }

    public boolean hasDislike() {
        return false;
    }

    public GMAdDislike getDislikeDialog(Activity activity) {
        return new GMAdDislike();
    }

    public boolean isReady() {
        return !destroyed;
    }

    /** No dislike reasons here: the callback is only kept. */
    public void setDislikeCallback(Activity activity, com.bytedance.msdk.api.v2.GMDislikeCallback callback) {
    }

    public void resume() {
    }

    public void setVideoListener(GMVideoListener listener) {
    }

    public void registerView(Activity activity, ViewGroup container, List<View> clickViews,
                             List<View> creativeViews, GMViewBinder binder) {
        List<View> all = new ArrayList<>();
        if (clickViews != null) {
            all.addAll(clickViews);
        }
        if (creativeViews != null) {
            all.addAll(creativeViews);
        }
        for (View v : all) {
            v.setOnClickListener(view -> onClicked());
        }
        onShown();
    }

    protected void onShown() {
    }

    protected void onClicked() {
    }
}
