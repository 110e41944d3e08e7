package app.pager.core.feature.base.store.media.model;

import java.util.List;

/** A group of items in a category list: its id, name, icon, cover and tag, and its items. */
public class Layer {
    public final int id;
    public final String name;
    public final String icon;
    public final String cover;
    public final String tag;
    public final List<AppContext> items;

    public Layer(int id, String name, String icon, String cover, String tag, List<AppContext> items) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.cover = cover;
        this.tag = tag;
        this.items = items;
    }
}
