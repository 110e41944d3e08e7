package app.cutout.editor.sticker.edit.strip.adapter;

/** The restore panel of a layer, closed once the layer's page is removed. */
public interface ConstructorMarker {
    void dismiss();
}
