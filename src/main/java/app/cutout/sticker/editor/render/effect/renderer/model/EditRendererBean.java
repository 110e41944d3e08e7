package app.cutout.sticker.editor.render.effect.renderer.model;

/** A mask shape of the sticker editor's mask menu: the path of its picture. */
public class EditRendererBean {
    public String path;

    public String getPath() {
        return path;
    }
}
