package app.camera.feature.module.element;

import camera.focus.EdgeState;

/** A layer's element on the camera's cutout page: its name and template settings (its file is the path of EdgeState). */
public class LayerElement extends EdgeState {
    public String name;
    public boolean editable;
    public int sizeMode;
    public int scaleType;
}
