package app.studio.photo.editor.cutout.edit;

/** Layer data applied to the cutout edit page; totalLabel 1 means a single layer. */
public class IllegalStateFailure {
    public int totalLabel;
}
