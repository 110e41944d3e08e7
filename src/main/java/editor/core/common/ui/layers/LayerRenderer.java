package editor.core.common.ui.layers;

/**
 * Renderer slot of the sticker canvas; with none set the canvas draws its layers itself.
 */
public class LayerRenderer {
}
