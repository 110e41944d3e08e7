package app.common.base.model.mission.item.view;

/**
 * A row that brings its own view into a resource list (a mission card): the list's view type for it
 * and the view to show.
 */
public class ViewItem {
    public final int type;
    public final Object view;

    public ViewItem(int type, Object view) {
        this.type = type;
        this.view = view;
    }
}
