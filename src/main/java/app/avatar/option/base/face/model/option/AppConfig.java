package app.avatar.option.base.face.model.option;

/**
 * One face option of the options list page: the name the page shows and tracks.
 */
public final class AppConfig {
    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
