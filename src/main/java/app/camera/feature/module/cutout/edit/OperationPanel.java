package app.camera.feature.module.cutout.edit;

import app.ui.lifecycle.BasePage;

/** The operation panel under the canvas; reset closes the page open in it. */
public class OperationPanel {
    public BasePage page;

    public void reset() {
        if (page != null) {
            page.setVisible(false);
        }
        page = null;
    }
}
