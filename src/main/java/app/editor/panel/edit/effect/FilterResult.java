package app.editor.panel.edit.effect;

/** The filter the filter panel applied to the photo, and at which intensity (0..1). */
public class FilterResult {
    public int filterId;
    public float intensity;
}
