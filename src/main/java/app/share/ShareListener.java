/*
 * Callbacks the item list view uses to report target selection, sharing and closing.
 */
package app.share;

import app.share.ui.AppInfo;

import java.util.ArrayList;

public interface ShareListener {

    void setSelectedTargets(ArrayList<String> sources);

    void finish(boolean fromMore);

    void share(AppInfo appInfo, String text, boolean isGif);
}
