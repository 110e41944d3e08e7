/*
 * Callbacks a banner screen receives as payloads, ads, banners and tags arrive. Ad lists come
 * through separate calls for first load, refresh, removal and update.
 */
package app.display.hdr.device.ui.template.banner;

import java.util.ArrayList;
import java.util.List;

import app.promotion.model2.AdData;
import app.account.dialog.PayloadHolder;
import app.ui.loading.ViewHost;
import app.model3.BannerInfoBean;
import app.model3.TagChangeInfo;

public interface BannerListener extends ViewHost {
    void loadPayloads(List<PayloadHolder> list);

    void onAdsLoaded(List<AdData> list);

    void onAdsRefreshed(List<AdData> list);

    void onAdsRemoved(List<AdData> list);

    void onAdsUpdated(List<AdData> list);

    void onBannersLoaded(List<BannerInfoBean> list);

    void onTagsLoaded(ArrayList<TagChangeInfo> arrayList);
}
