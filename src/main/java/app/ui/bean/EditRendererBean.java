package app.ui.bean;

/**
 * The filter state of the photo being edited that a filter panel is bound to: which list the
 * filter came from (mode), the chosen filter's id and its strength (0-1).
 */
public class EditRendererBean {
    public int mode;
    public int selectedFilter;
    public float intensity;
}
