package app.editor.panel.edit.menu.common.spiral;

/** A spiral effect of the spiral panel: its id, name and whether it is free. */
public class SpiralItem {
    public String id;
    public String name;
    public boolean free;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isFree() {
        return free;
    }
}
