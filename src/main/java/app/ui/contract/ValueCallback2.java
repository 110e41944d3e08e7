package app.ui.contract;

import app.cartoon.filter.download.Filter;
import app.edit.layer.FilterItem;
import app.editor.adjust.UnlockInfo;
import app.ui.lifecycle.BasePage;

/** What a filter panel of the cutout background page calls on the page's filter tool. */
public interface ValueCallback2 {
    void onAttach();

    void onDetach();

    void close();

    void onShow();

    /** An unlockable effect was picked; false when it is not applied. */
    boolean onUnlockSelected(UnlockInfo unlockInfo);

    /** A filter category was picked: its type, name and the page that lists it. */
    void onFilterSelected(int type, String name, BasePage filter);

    void onFilterChanged(Filter data);

    void onApply();

    void onStrengthChanged(int progress);

    /** The filter the layer has now, or null. */
    FilterItem getCurrentItem();
}
