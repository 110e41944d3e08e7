package app.cutout.sticker.editor.menu.mask;

import app.ui.lifecycle.BasePage;
import app.ui.page.model.PageState;

/** The mask menu's entry for one mask layer: no view of its own, its state carries the entry's order. */
public class MaskPage extends BasePage<Object> {

    public MaskPage(int order) {
        setState(new PageState(order));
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
