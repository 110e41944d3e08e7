package app.cutout.edit.feature.resource.data.model;

/** A sticker category: its id and name. */
public class ClassifyItem {
    public int id;
    public String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
