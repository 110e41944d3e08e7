package app.main.core.feature.data.model.entity.list;

/** A template shown as a grid card: its image and size, its ad count and the key its unlock is stored under. */
public class AppContext {
    public String imageUrl;
    public int width;
    public int height;
    public int adCount;
    public String unlockKey;

    public String getImageUrl() {
        return imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getAdCount() {
        return adCount;
    }

    /** The key under which the template's unlock is stored. */
    public String isUnlocked() {
        return unlockKey;
    }
}
