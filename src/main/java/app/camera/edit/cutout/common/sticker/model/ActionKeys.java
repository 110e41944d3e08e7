package app.camera.edit.cutout.common.sticker.model;

/**
 * One sticker category: its id and the name its tab shows.
 */
public class ActionKeys {
    public final int id;
    public final String name;

    public ActionKeys(int id, String name) {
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
