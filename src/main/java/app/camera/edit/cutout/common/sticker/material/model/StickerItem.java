package app.camera.edit.cutout.common.sticker.material.model;

import app.editor.panel.edit.resource.download.sticker.frame.StickerResource;

/**
 * One sticker of the panel: its icon, the file to download, where the file is once downloaded, and
 * the flip and rotation it is put on the photo with. It is the sticker resource the editor's sticker
 * panel listener receives: its id is the resource key.
 */
public class StickerItem extends StickerResource {
    public final String id;
    public final String iconUrl;
    public final String url;
    public boolean downloaded;
    public boolean flipped;
    public float rotation;

    public StickerItem(String id, String iconUrl, String url) {
        this.id = id;
        this.key = id;
        this.iconUrl = iconUrl;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public float getRotation() {
        return rotation;
    }
}
