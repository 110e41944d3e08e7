package app.studio.core.feature.cutout.edit;

import app.ui.lifecycle.BasePage;

/** The menu page that edits one layer of the cutout page. It has no layout of its own. */
public class LayerPage extends BasePage<Object> {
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
