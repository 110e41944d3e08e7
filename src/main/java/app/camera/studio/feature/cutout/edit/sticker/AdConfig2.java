package app.camera.studio.feature.cutout.edit.sticker;

import app.ui.lifecycle.BasePage;

/** The cutout tool bar's sticker page. */
public abstract class AdConfig2 extends BasePage<Object> {
}
