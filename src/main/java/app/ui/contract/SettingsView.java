/*
 * Declares what a settings page exposes beyond Page: showing, applying DimenUtils, dismissing, a
 * title, clearing, and a page index and value. The mask hooks have defaults, so implementers
 * override only those they use.
 */
package app.ui.contract;

import app.ui.page.api.Page;
import app.ui.page.model.PageState;
import app.feature.main.page.ui.widget.dimen.DimenUtils;

public interface SettingsView extends Page {
    void onShow();
    void applySettings(DimenUtils dimenUtils);
    void dismiss();
    void setTitle(PageState state, String s);
    String getTitle();
    void clear();
    int getPageIndex();
    void setValue(int position);

    // Mask panel host calls; pages without a mask keep these defaults (state -1 hides the mask content).
    default void apply() {
        // By default apply only closes the page through dismiss.
        dismiss();
    }

    default void openMaskGallery() {
    }

    default void addListener(java.util.function.Consumer<Boolean> visibilityListener) {
    }

    default int getState() {
        return -1;
    }

    default void setState(int state) {
    }

    default String getSpiralId() {
        return null;
    }

    default void select(Object model, Object extra) {
    }
}
