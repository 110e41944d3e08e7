/*
 * Callback contract for a tap panel's visibility, reset and selection events.
 */
package app.material.tabs;

import java.util.List;

public interface TapListener {
    void onClose();

    void onHide(boolean justHide);

    void onReset();

    void onSelectionChanged(boolean notify, List<String> selections);

    void onShow();

    void onTapSelected();
}
