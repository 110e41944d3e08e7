package app.ui.base;

/** A template in a feed list: its id, title, kind, cover and price (0 for a free one). */
public class AppContext {
    public String id;
    public String title;
    public int type;
    public String coverUrl;
    public int price;

    public String id() {
        return id;
    }

    public String title() {
        return title;
    }

    public int type() {
        return type;
    }

    public String coverUrl() {
        return coverUrl;
    }

    public int price() {
        return price;
    }
}
