package app.cutout.photo.editor.edit.panel.defocus;

import app.camera.effects.EffectPanelFragment;

/**
 * The cutout menu's defocus page: the app's blur effect panel (its blur types and strength); the
 * cutout page hands it the canvas (CanvasBlur).
 */
public class DefocusPanel extends EffectPanelFragment {
    /** The flag the menu opens the panel with. */
    public final boolean option;

    public DefocusPanel(boolean option) {
        this.option = option;
    }
}
