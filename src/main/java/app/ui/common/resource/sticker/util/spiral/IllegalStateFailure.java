package app.ui.common.resource.sticker.util.spiral;

/**
 * One material of the editor's material lists (spirals, effects, masks): its id, its code (named
 * in download reports), the address of its icon, its local path ("Gallery" for the entry that
 * opens the gallery), whether its files are on the device, and its download progress (-1 while
 * none runs).
 */
public class IllegalStateFailure {
    public String id;
    public String code;
    public String url;
    public String path;
    public boolean downloaded;
    public int progress = -1;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public int getProgress() {
        return progress;
    }
}
