package app.studio.photo.editor.cutout.edit;

import android.graphics.Bitmap;

import app.drawing.layers.LayerGroup;
import app.studio.photo.editor.cutout.model.SnapshotItem;
import camera.focus.EdgeState;

/** A layer of the cutout edit page made from an element (or a text) and its picture. */
public class Sticker extends LayerGroup {
    public SnapshotItem.Source tag;

    public Sticker(EdgeState element, Bitmap bitmap) {
        super(element, bitmap);
    }

    public Sticker(String text, Bitmap bitmap) {
        this(textElement(text), bitmap);
    }

    private static EdgeState textElement(String text) {
        EdgeState element = new EdgeState();
        element.text = text;
        return element;
    }

    /** The layer kind (3: a placed cutout). */
    public void setLayer(int layer) {
        setType(layer);
    }

    public void setTag(SnapshotItem.Source tag) {
        this.tag = tag;
    }

    public SnapshotItem.Source getTag() {
        return tag;
    }

    /** The layer's place in the stack. */
    public void setIndex(int index) {
        getEdgeState().order = index;
    }
}
