package app.lib.base.ui.widget.model;

/** What the app knows of one item: whether it is picked. */
public class ItemState {
    public boolean selected;
}
