package app.studio.photo.feature.style;

import app.editor.adjust.ImageAdjustments;
import camera.focus.EdgeState;

/** The style of the cutout page's layer: its id and key, its flag, its look and the background element it puts under the layer. */
public class LayerStyle {
    public String id;
    public String key;
    public boolean flag;
    public ImageAdjustments faceFusionResultLive;
    public EdgeState background;

    public EdgeState buildMask() {
        return background;
    }
}
