package app.filter.camera.ui.filter.shutter;

import app.cartoon.filter.download.Filter;

/** Hears the filter shutter (FilterShutterView): its panel opening and closing, the shutter press and the filter chosen. */
public interface Sticker {
    void onPanelOpened();

    void onPanelClosed();

    void onShutterClicked();

    /** byUser: the pager moved under the user's finger; panelShown: the filter panel is open. */
    void onFilterSelected(Filter filter, int index, boolean byUser, boolean panelShown);

    /** The filter the camera preview should now use. */
    void onFilterUpdated(Filter filter);
}
