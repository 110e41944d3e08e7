package app.camera.base.feature.cutout.menu;

import app.ui.lifecycle.BasePage;

/** The draw page: told when the draw mode changes. */
public abstract class DrawPage extends BasePage<Object> {
    public abstract void onModeChanged(int mode);
}
