package app.studio.core.feature.background;

import app.ui.lifecycle.BasePage;

/** The menu page of the cutout page's background. It has no layout of its own. */
public class BackgroundPage extends BasePage<Object> {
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
