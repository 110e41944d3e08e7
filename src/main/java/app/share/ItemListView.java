/*
 * Lets a share handler push a list of target apps into a view.
 */
package app.share;

import app.share.ui.AppInfo;
import app.ui.loading.Callback2;

import java.util.ArrayList;

public interface ItemListView extends Callback2<ShareListener> {
    void setItems(ArrayList<AppInfo> appInfos);
}
