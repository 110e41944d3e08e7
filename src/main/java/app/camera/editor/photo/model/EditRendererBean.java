package app.camera.editor.photo.model;

/**
 * The filter panel's saved state: which list was in use (mode 0 is the regular filter list, any
 * other value the cartoon list), the filter chosen there and its intensity as a fraction.
 */
public class EditRendererBean {
    public int mode;
    public int selectedFilter;
    public float intensity;
}
