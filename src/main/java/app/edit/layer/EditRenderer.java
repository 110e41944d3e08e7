package app.edit.layer;

/**
 * The effect a layer is rendered with: kind 0 is a filter, any other kind a material effect,
 * with type naming which one.
 */
public class EditRenderer {
    public int kind;
    public int type;
}
