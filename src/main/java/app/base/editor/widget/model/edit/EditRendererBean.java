package app.base.editor.widget.model.edit;

/**
 * The edit state that comes with an image handed back by the editor's widgets, and the filter
 * state a filter panel is bound to: which list the filter came from (mode), the chosen filter's id
 * and its strength (0-1).
 */
public class EditRendererBean {
    public int mode;
    public int selectedFilter;
    public float intensity;
}
