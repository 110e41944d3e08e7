/*
 * Page contract that can be shown, hidden and given a ViewState.
 */
package app.ui.contract;

import app.ui.page.api.Page;
import app.ui.core.editor.model.state.api.view.ViewState;

public interface AdError2 extends Page {

    void onShow();

    @Override
    void onHide();

    void setState(ViewState adslotId);
}
