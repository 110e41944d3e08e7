package app.accounts.core.ui.banner.core.core;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import app.accounts.core.ui.picker.AdTemplate;
import app.common.core.util.model.Ad;
import app.common.core.util.model.ListItem;
import app.promotion.model2.AdData;

/** The home list's banner area: holds the list's ads, banners, categories, items and templates. */
public class BannerView extends FrameLayout {
    public FragmentManager fragmentManager;
    public BannerListener listener;
    public final List<Ad> ads = new ArrayList<>();
    public final List<AdData> banners = new ArrayList<>();
    public final List<AdData> categories = new ArrayList<>();
    public final List<ListItem> items = new ArrayList<>();
    public final List<AdTemplate> templates = new ArrayList<>();
    public boolean tabClassifyVisible;
    public boolean resetBar;
    public boolean paused;

    public BannerView(Context context) {
        super(context);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    public void setTabClassifyVisible(boolean visible) {
        tabClassifyVisible = visible;
        if (listener != null) listener.onVisibilityChanged(visible);
    }

    public void setResetBarStatus(boolean reset) {
        resetBar = reset;
    }

    public void setAdList(List<Ad> list) {
        replace(ads, list);
    }

    public void setBanners(@Nullable List<AdData> data) {
        replace(banners, data);
    }

    public void updateItems(@Nullable List<AdData> data) {
        replace(banners, data);
    }

    public void appendAds(@Nullable List<AdData> data) {
        if (data != null) banners.addAll(data);
    }

    public void setCategories(@Nullable List<AdData> data) {
        replace(categories, data);
    }

    public void setItems(@Nullable List<ListItem> data) {
        replace(items, data);
    }

    public void showTemplates(@Nullable List<AdTemplate> data) {
        replace(templates, data);
    }

    public void clearData() {
        ads.clear();
        banners.clear();
        categories.clear();
        items.clear();
        templates.clear();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void stop() {
        paused = true;
    }

    /** Shows the banners again from the start. */
    public void reload() {
        requestLayout();
    }

    public void release() {
        clearData();
        listener = null;
        fragmentManager = null;
    }

    private static <T> void replace(List<T> target, @Nullable List<T> data) {
        target.clear();
        if (data != null) target.addAll(data);
    }
}
