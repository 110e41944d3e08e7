package app.pager.core.feature.base.store.media.model;

/** An item of a category list: a material of the store or a local picture. */
public class AppContext {
    public final String id;
    public final int type;
    public final String url;
    public final int price;
    public final String icon;
    public final String cover;
    public final String tag;
    public final String path;
    public final String title;
    public final boolean local;
    public final String name;
    public final ItemState state;
    public final int width;
    public final int height;
    public final Object extra;
    public final int progress;

    public AppContext(String id, int type, String url, int price, String icon, String cover, String tag, String path,
                      String title, boolean local, String name, ItemState state, int width, int height, Object extra,
                      int progress) {
        this.id = id;
        this.type = type;
        this.url = url;
        this.price = price;
        this.icon = icon;
        this.cover = cover;
        this.tag = tag;
        this.path = path;
        this.title = title;
        this.local = local;
        this.name = name;
        this.state = state;
        this.width = width;
        this.height = height;
        this.extra = extra;
        this.progress = progress;
    }

    public String getTitle() {
        return title;
    }
}
