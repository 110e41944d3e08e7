package app.camera.feature.module.cutout.edit;

import android.graphics.Bitmap;

import app.camera.feature.module.element.LayerElement;
import app.drawing.layers.LayerGroup;

/** A sticker on the camera's cutout page, made from its element and picture. */
public class Sticker extends LayerGroup {
    public final LayerElement element;
    public int source;
    public boolean guideShown;

    public Sticker(LayerElement element, Bitmap bitmap) {
        super(element, bitmap);
        this.element = element;
    }

    /** The sticker starts unselected and shown. */
    public void init() {
        selected = false;
        hidden = false;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setGuideShown(boolean guideShown) {
        this.guideShown = guideShown;
    }
}
