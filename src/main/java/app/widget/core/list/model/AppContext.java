package app.widget.core.list.model;

import android.content.Context;

import java.util.List;

/**
 * The ads of a picture list: loaded, paused and resumed with the page, placed among the list's
 * items and taken out with a removed row.
 */
public interface AppContext {
    void loadAd();

    void onPause();

    void onResume();

    /** Puts the ad rows back at their places in a fresh list of items. */
    void prepareItems(List<Object> items, Context context);

    /** The row at pos was removed. */
    void removeItem(int pos);

    /** Places a loaded ad among the items. */
    void refreshAds(List<Object> items, Context context);
}
