package app.base.common.feature.ui.data.topic.model;

/**
 * One topic of a sticker category (a hairstyle of the hairstyle page): its id, the key the page
 * selects it by and the picture its cell shows.
 */
public class StickerTopicInfo {
    public String id;
    public String key;
    public String imageUrl;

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
}
