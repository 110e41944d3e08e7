/*
 * Extends ViewHost with callbacks for showing a list of AppConfig entries, passing two strings,
 * and item clicks with an index.
 */
package app.avatar.option.base.face.model.option.contract;

import app.avatar.option.base.face.model.option.AppConfig;
import app.ui.loading.ViewHost;
import java.util.List;

public interface EventTracker extends ViewHost {
    void showList(List<AppConfig> list);

    void trackEvent(String str, String str2);

    void onItemClicked(AppConfig config, int i);
}
