package app.album.image;

/**
 * The album names that the picker lists first, joined into one lowercase text; an album counts
 * as one of them when its plain name occurs in this text, and its place in it orders the list.
 */
public final class AppContext {
    public static final AppContext instance = new AppContext();

    private final String filterText = "camera,screenshots,weixin,wechat,download,pictures";

    private AppContext() {
    }

    public String getFilterText() {
        return filterText;
    }
}
