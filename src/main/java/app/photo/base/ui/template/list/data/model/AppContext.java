package app.photo.base.ui.template.list.data.model;

/** A page of the photo template list: its id, its background picture's path and its lock and load state. */
public class AppContext {
    public String id;
    public String path;
    public boolean locked;
    public boolean loading;
    public boolean dirty;

    public String getId() {
        return id;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /** A page is named by its id (in the sub-page's reports). */
    @Override
    public String toString() {
        return id;
    }
}
