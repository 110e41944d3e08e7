/*
 * A view's hooks to load, refresh or clear its data.
 */
package app.display.hdr.device.ui.template.view;

public interface DataView {
    void clearData();

    void loadData();

    void refreshData();
}
