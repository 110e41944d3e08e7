package app.accounts.core.ui.banner.core.core;

import androidx.annotation.Nullable;

import app.common.core.util.model.ListItem;

/** Events of the home banner view: its ad's play state, its visibility and item clicks. */
public interface BannerListener {
    void onAdStarted();

    void onAdReady();

    void onAdClosed();

    void onVisibilityChanged(boolean shown);

    void onItemClick(@Nullable ListItem item, int action);
}
