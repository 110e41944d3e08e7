package org.lorvaria.ssplib;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface ISspNativeAd extends Bidder {
    String getAdMainImageUrl();

    long getExpireTimeMills();

    void setAdEventListener(INativeAdEventListener listener);

    /** Shows the ad in the container: clicks on the click views open the ad. */
    void bind(ViewGroup container, View clickView, List<View> clickableViews);

    void destroy();
}
