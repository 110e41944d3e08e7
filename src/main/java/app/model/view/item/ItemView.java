package app.model.view.item;

import app.ui.lifecycle.BasePage;
import app.ui.page.model.PageState;

/** A picked tool handed to the screen as a page: it carries the tool's state and has no view of its own. */
public class ItemView extends BasePage<Object> {

    public ItemView(PageState pageState) {
        setState(pageState);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onViewInflated() {
    }

    @Override
    public void onDetach() {
    }
}
