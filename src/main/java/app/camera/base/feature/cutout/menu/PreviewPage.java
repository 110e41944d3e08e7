package app.camera.base.feature.cutout.menu;

import app.ui.lifecycle.BasePage;

/** The preview page: its state goes when the page lets go. */
public abstract class PreviewPage extends BasePage<Object> {
    public abstract void clearState();
}
