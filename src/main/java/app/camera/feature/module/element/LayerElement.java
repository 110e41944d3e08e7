package app.camera.feature.module.element;

import camera.focus.EdgeState;

/** A layer's element on the camera's cutout page: its file, name and template settings. */
public class LayerElement extends EdgeState {
    public String path;
    public String name;
    public boolean editable;
    public int sizeMode;
    public int scaleType;
}
