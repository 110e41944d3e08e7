/*
 * Page contract that gets and sets ImageAdjustments, takes a PageState, and can refresh.
 */
package app.ui.contract;

import app.ui.page.api.Page;
import app.ui.page.model.PageState;
import app.editor.adjust.ImageAdjustments;

public interface StringDecoder extends Page {

    ImageAdjustments getEditRendererBean();

    void setState(PageState CatPortraitState);

    void refresh();

    void setAdjustments(ImageAdjustments adjustments);

}
