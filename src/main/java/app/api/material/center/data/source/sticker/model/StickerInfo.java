package app.api.material.center.data.source.sticker.model;

/**
 * A sticker of the material center's answer, as PreferenceStore caches it.
 */
public class StickerInfo {
    public String stickerId;
    public int type;
    public String cover;
    public long createTime;
    public String url;
    public String preview;
    public StickerMode mode;
    public int alpha;
    public String sourceId;

    public String getStickerId() {
        return stickerId;
    }

    public int getType() {
        return type;
    }

    public String getCover() {
        return cover;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getUrl() {
        return url;
    }

    public String getPreview() {
        return preview;
    }

    public StickerMode getMode() {
        return mode;
    }

    public int getAlpha() {
        return alpha;
    }

    public String getSourceId() {
        return sourceId;
    }
}
