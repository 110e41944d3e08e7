package app.camera.core.edit.sticker.data.model;

/**
 * A category of stickers as the server lists it (the hairstyle page's tabs): its id, which its
 * page loads the topics of, and its name.
 */
public class StickerCategory {
    public int id;
    public String name;

    public StickerCategory(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
