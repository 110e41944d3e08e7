package app.camera.base.feature.cutout.menu;

import app.ui.lifecycle.BasePage;

/** The menu page: redrawn for a step. */
public abstract class MenuPage extends BasePage<Object> {
    public abstract void invalidate(int step);
}
