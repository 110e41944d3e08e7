package app.common.core.util.mvp.ui.common;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.accounts.core.ui.picker.AdTemplate;
import app.common.core.util.model.Ad;
import app.common.core.util.model.ListItem;
import app.promotion.model2.AdData;

/** The home list screen as its presenter sees it. */
public interface HomeView {
    void onOffersLoaded(ArrayList<Ad> offers);

    void onBannerAdsLoaded(@Nullable List<AdData> data);

    void onAdListUpdated(@Nullable List<AdData> data);

    void onCategoriesLoaded(@Nullable List<AdData> data);

    void onLoadAds(List<ListItem> ads);

    void onTemplatesLoaded(@Nullable List<AdTemplate> data);

    void onAdAppended(List<AdData> newAppBanners);
}
