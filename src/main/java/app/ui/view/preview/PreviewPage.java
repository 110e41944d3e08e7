package app.ui.view.preview;

import app.ui.lifecycle.item.ItemView;
import app.ui.page.model.PageState;

/** The page a menu entry opens when the menu has no panel of its own for it. */
public class PreviewPage extends ItemView {
    public PreviewPage(PageState pageState) {
        super(pageState);
    }
}
