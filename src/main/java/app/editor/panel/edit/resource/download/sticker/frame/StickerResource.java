package app.editor.panel.edit.resource.download.sticker.frame;

/** A downloaded sticker of the sticker panel: its key and the path of its picture. */
public class StickerResource {
    public String key;
    public String path;

    public String getKey() {
        return key;
    }

    public String getPath() {
        return path;
    }
}
