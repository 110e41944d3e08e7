package app.studio.core.cutout.ui.page.model.entry;

/** An effect the cutout background page can apply: its key and the file of its picture. */
public class AppContext {
    public String key;
    public String path;

    public String getKey() {
        return key;
    }

    public String getPath() {
        return path;
    }
}
