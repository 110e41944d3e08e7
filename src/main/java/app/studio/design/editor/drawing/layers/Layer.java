package app.studio.design.editor.drawing.layers;

/**
 * A layer of a design template, named by its id.
 */
public class Layer {
    public String id;
}
