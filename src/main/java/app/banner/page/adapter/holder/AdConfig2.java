package app.banner.page.adapter.holder;

import java.util.List;

import app.component.banner.page.feature.ad.data.entity.AppContext;

/**
 * A Layer whose content is a list of ads, shown together with a loading flag.
 */
public interface AdConfig2 extends Layer {

    /**
     * Shows the given list of ads.
     */
    void showAds(List<? extends AppContext> ads, boolean isLoading);

}
