/*
 * Callback for banner events: a click with its item and position, close, error, loaded, refresh
 * and loading-state changes.
 */
package app.ads.banner.view.core.home.widget;

import app.model3.BannerInfoBean;

public interface StringDecoder {

    void onBannerClick(BannerInfoBean bannerInfoBean, int position);

    void onClose();

    void onError();

    void onLoaded();

    void onRefresh();

    void onLoadingChanged(boolean isLoading);

}
