package app.editor.panel.edit.model;

/** A photo of the editor's image-picker panel: where its file is. */
public class ImageItem {
    public String path;

    public ImageItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
