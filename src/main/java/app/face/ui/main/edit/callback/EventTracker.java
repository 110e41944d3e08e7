/*
 * Page contract for an image adjustment editor. It exposes the current ImageAdjustments, gets
 * start and stop calls, and is told when the adjustments or the page state change.
 */
package app.face.ui.main.edit.callback;

import app.editor.adjust.ImageAdjustments;
import app.ui.page.Page;
import app.ui.page.model.PageState;

public interface EventTracker extends Page {

    ImageAdjustments getEditRendererBean();

    void onStart();

    void onStop();

    void onBeanChanged(ImageAdjustments imageAdjustments);

    void onPageStateChanged(PageState pageState);
}
