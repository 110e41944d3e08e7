package app.editor.panel.edit.resource.download.sticker.frame;

/**
 * A downloaded sticker of the sticker panel: its key, the path of its picture, and whether it is
 * new (usable without unlocking).
 */
public class StickerResource {
    public String key;
    public String path;
    public boolean fresh;

    public String getKey() {
        return key;
    }

    public String getPath() {
        return path;
    }

    public boolean isNew() {
        return fresh;
    }
}
