package app.camera.base.feature.cutout.menu;

import app.ui.lifecycle.BasePage;

/** The filter page: its step. */
public abstract class FilterPage extends BasePage<Object> {
    public abstract void setStep(int step);
}
