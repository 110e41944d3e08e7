package app.studio.core.feature.cutout.edit;

import app.ui.lifecycle.BasePage;

/** The menu card of the cutout page's watermark. It has no layout of its own. */
public class WatermarkPage extends BasePage<Object> {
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
