/*
 * Page contract for a progress display with an int value and maximum, a PageState bound with a
 * BasePage, and an animation from an int start to a float target.
 */
package app.ui.contract;

import app.ui.page.api.Page;
import app.ui.lifecycle.BasePage;
import app.ui.page.model.PageState;

public interface ProgressView extends Page {
    void setProgress(int progress);
    void setMax(int height);
    void bind(PageState binder, BasePage invoke);
    void setState(PageState state);
    void animateProgress(int from, float to, int duration);
}
