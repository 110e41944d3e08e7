package app.camera.feature.module.cutout.edit;

/** The template the page shows: its id, file, title and layout settings. */
public class ReaderView {
    public String id;
    public String path;
    public String title;
    public boolean editable;
    public int sizeMode;
    public int scaleType;
}
