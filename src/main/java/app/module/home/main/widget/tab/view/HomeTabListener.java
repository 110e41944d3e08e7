package app.module.home.main.widget.tab.view;

import app.model3.BannerInfoBean;

/** What the home tab view tells its screen: the app bar's moves, a pull to refresh, a closed banner ad and the feed's scroll. */
public interface HomeTabListener {
    void onAppBarCollapsed(boolean collapsed);

    void onAppBarScrolled();

    void onRefresh();

    void onAdClose(BannerInfoBean adItem, Integer index);

    void onFeedScrolled();

    void onFeedIdle();
}
