package app.data.module.model;

/** A saved picture: the file in the gallery and its small copy. */
public class SavedImage {
    public final String path;
    public final String thumbPath;

    public SavedImage(String path, String thumbPath) {
        this.path = path;
        this.thumbPath = thumbPath;
    }

    public String getPath() {
        return path;
    }

    public String getThumbPath() {
        return thumbPath;
    }
}
