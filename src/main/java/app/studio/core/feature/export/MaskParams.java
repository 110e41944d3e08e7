package app.studio.core.feature.export;

/** How a background layer is exported: its mode and the name of the picture it shows. */
public class MaskParams {
    public int mode;
    public String name;
}
