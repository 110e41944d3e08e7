package app.base.common.feature.ui.data.topic.model;

/**
 * One topic of a sticker category (a hairstyle of the hairstyle page): its id, the key the page
 * selects it by, the picture its cell shows, and the hair picture put on the photo with the flip
 * and rotation it is placed with.
 */
public class StickerTopicInfo {
    public String id;
    public String key;
    public String imageUrl;
    public String path;
    public boolean flipped;
    public float rotation;

    public StickerTopicInfo(String id, String key, String imageUrl) {
        this.id = id;
        this.key = key;
        this.imageUrl = imageUrl;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPath() {
        return path;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public float getRotation() {
        return rotation;
    }
}
