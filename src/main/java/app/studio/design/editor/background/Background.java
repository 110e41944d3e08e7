package app.studio.design.editor.background;

/**
 * A template's background: its colour or the path of its picture.
 */
public class Background {
    public int color;
    public String path;

    public Background copy() {
        Background background = new Background();
        background.color = color;
        background.path = path;
        return background;
    }
}
