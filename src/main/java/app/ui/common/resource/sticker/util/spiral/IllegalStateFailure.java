package app.ui.common.resource.sticker.util.spiral;

import app.calrilia.template.editor.spiral.menu.custom.EditCategory;

/**
 * One material of the editor's material lists (spirals, effects, masks): its id, its code (named
 * in download reports), the address of its icon, its local path ("Gallery" for the entry that
 * opens the gallery), whether its files are on the device, and its download progress (-1 while
 * none runs). The material server also gives its name, its kind, the group it is listed under
 * (tagName), the folder its files go to and where its file is fetched from; position is its index
 * in the whole list. ready is set once its downloaded pictures are found, colorChange from its
 * config.json.
 */
public class IllegalStateFailure {
    public String id;
    public String code;
    public String url;
    public String path;
    public boolean downloaded;
    public int progress = -1;
    public String name;
    public EditCategory type;
    public String tagName;
    public String directory;
    public String fileUrl;
    public int position;
    public boolean ready;
    public boolean colorChange;

    public String getSpiralName() {
        return name;
    }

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

    public String getName() {
        return name;
    }

    public EditCategory getType() {
        return type;
    }

    public String getTagName() {
        return tagName;
    }

    public String getDirectory() {
        return directory;
    }

    public int getPosition() {
        return position;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isColorChange() {
        return colorChange;
    }

    public void setColorChange(boolean colorChange) {
        this.colorChange = colorChange;
    }

    /** Its files are on the device (shipped with the list or fetched before), so it applies at once. */
    public boolean isPending() {
        return downloaded || ready;
    }

    /** Stops showing a download for an item whose files are already there. */
    public void cancel() {
        progress = -1;
    }

    /** A material the server listed with an id and a file to fetch. */
    public boolean isValid() {
        return id != null && !id.isEmpty() && fileUrl != null && !fileUrl.isEmpty();
    }
}
