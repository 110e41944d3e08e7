/*
 * Page contract that stores BlendModeSettings through a setter and getter, reports a title,
 * registers a BasePage under a string, takes a PageState, and has a release step.
 */
package app.ui.contract;

import app.ui.page.api.Page;
import app.ui.lifecycle.BasePage;
import app.ui.page.model.PageState;
import app.blend.modes.BlendModeSettings;

public interface ReaderView extends Page {
    void onShow();
    void setBlendMode(BlendModeSettings value);
    String getTitle();
    void register(String invoke, BasePage invoke1);
    BlendModeSettings getBlendModeSettings();
    void release();
    void setState(PageState state);
}
