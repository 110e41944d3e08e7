package app.editor.panel.edit.menu.common.spiral;

/**
 * A spiral effect of the spiral panel: its id, name, whether it is free, and the files of its two
 * pictures (drawn under and over the photo's subject by SpiralMaskView).
 */
public class SpiralItem {
    public String id;
    public String name;
    public boolean free;
    public String firstPath;
    public String secondPath;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isFree() {
        return free;
    }

    public String getFirstPath() {
        return firstPath;
    }

    public String getSecondPath() {
        return secondPath;
    }
}
