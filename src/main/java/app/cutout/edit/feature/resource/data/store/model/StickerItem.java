package app.cutout.edit.feature.resource.data.store.model;

import app.display.hdr.device.download.data.remote.model.Sticker;

/**
 * A sticker of the style page's store: a resource tab's sticker (what its list shows) with the
 * file to download; once downloaded it holds the path it was saved to.
 */
public class StickerItem extends Sticker {
    public final String url;

    public StickerItem(String id, String iconUrl, String url) {
        super(id, iconUrl, 0, null, false);
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setDownloading(boolean downloading) {
        this.status = downloading;
    }

    public void setFilePath(String filePath) {
        this.path = filePath;
    }
}
