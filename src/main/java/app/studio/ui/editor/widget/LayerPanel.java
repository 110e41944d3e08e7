package app.studio.ui.editor.widget;

/** The layer panel of the cutout editor. */
public final class LayerPanel {
    private LayerPanel() {
    }

    /** The page the layer panel tells about its layers. */
    public interface Callback {
    }
}
