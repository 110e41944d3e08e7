package app.ui.lifecycle;

import android.view.LayoutInflater;
import android.view.View;
import app.editor.adjust.ImageAdjustments;
import app.ui.page.model.PageState;

public interface PageContract<IOperation>
{
    boolean onBackPressed();
    void onPause();
    void onResume();
    void onDestroy();
    /**
     * BasePage.createView calls this on each call that returns a view, cached ones included.
     */
    void onViewInflated();
    IOperation getOperation();
    boolean isVisible();
    void setVisible(boolean b);
    void setState(PageState pageState);
    View createView(LayoutInflater inflater);
    void setOperation(IOperation operation);
    void onDetach();

    /** The page is no longer shown. */
    default void onHide() {
    }

    int computeDragHeight(View dragBar);
    PageState getState();

    /** The title a list shows for this page; its state's title unless one was set. */
    default void setTitle(String title) {
    }

    /** Whether a strip shows this page's entry as the chosen one; pages that keep no selection say no. */
    /** The operation under the name strip pages use. */
    default void setClickThrottle(IOperation throttle) {
        setOperation(throttle);
    }

    /** The state under the names adjust strips use. */
    default void setItem(PageState pageState) {
        setState(pageState);
    }

    default PageState getPageState() {
        return getState();
    }

    /** The adjustments a page shows; pages that show none ignore them. */
    default void setAdjustments(ImageAdjustments adjustments) {
    }

    default boolean isSelected() {
        return false;
    }

    default void setSelected(boolean selected) {
    }

    default String getTitle() {
        PageState state = getState();
        return state == null ? null : state.title;
    }
}
