package app.ui.main.feed.data.remote.model.bean;

/** One item of a feed page; its type is the list's view type (null: the adapter's default). */
public class AppContext {
    public Integer type;

    public final Integer getType() {
        return type;
    }
}
