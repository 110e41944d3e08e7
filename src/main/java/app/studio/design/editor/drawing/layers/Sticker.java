package app.studio.design.editor.drawing.layers;

/**
 * A sticker layer of a design template.
 */
public class Sticker extends Layer {
}
