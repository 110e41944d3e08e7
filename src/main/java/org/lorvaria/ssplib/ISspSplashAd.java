/*
 * A splash ad from the SSP that builds its view with the app's image loader, bids with its price
 * and reports its impression through reportImpress.
 */
package org.lorvaria.ssplib;

import android.content.Context;
import android.view.View;

public interface ISspSplashAd extends Bidder {
    View inflate(Context context, ISplashImageLoader loader);

    void reportImpress();

    long getExpireTimeMills();

    int getVideoDisplayProgressMills();

    String getClickType();

    void setAdEventListener(ISplashAdEventListener listener);

    void destroy();
}
