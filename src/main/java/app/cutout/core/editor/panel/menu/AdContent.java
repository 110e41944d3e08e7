/*
 * Abstract page factory that exposes a public WatermarkPage reference to subclasses.
 */
package app.cutout.core.editor.panel.menu;

import app.studio.core.feature.cutout.edit.WatermarkPage;
import app.ui.page.model.PageFactory;

public abstract class AdContent implements PageFactory {
    public WatermarkPage layerRef;
}
