package app.cutout.edit.feature.resource.data.store.model;

/** A sticker in the store: its id, whether it is downloading and the file it was saved to. */
public class StickerItem {
    public String id;
    public boolean downloading;
    public String filePath;

    public String getId() {
        return id;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
