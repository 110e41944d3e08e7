package app.display.hdr.device.download.data.remote.model;

/**
 * One sticker of a resource tab as the server lists it: its id, icon and VIP level, and, once
 * downloaded, its local path.
 */
public class Sticker {
    public final String id;
    public final String iconUrl;
    public final int vipLevel;
    public String path;
    public boolean status;

    public Sticker(String id, String iconUrl, int vipLevel, String path, boolean status) {
        this.id = id;
        this.iconUrl = iconUrl;
        this.vipLevel = vipLevel;
        this.path = path;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public boolean isDownloaded() {
        return status;
    }
}
