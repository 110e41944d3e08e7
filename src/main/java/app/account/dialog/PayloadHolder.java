package app.account.dialog;

import java.util.List;

import app.promotion.model2.AdData;

/**
 * One page of the material pager: the materials shown on it.
 */
public final class PayloadHolder {
    private List<AdData> ads;

    public void setItems(List<AdData> items) {
        this.ads = items;
    }

    public List<AdData> getAds() {
        return ads;
    }
}
