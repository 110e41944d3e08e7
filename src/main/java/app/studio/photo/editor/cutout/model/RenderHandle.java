package app.studio.photo.editor.cutout.model;

import app.drawing.layers.LayerGroup;
import app.studio.photo.editor.cutout.menu.ActivityRef;

/** The renderer of a sticker on the screen, at the size of the page it opened. */
public class RenderHandle {
    public ActivityRef ref;
    public LayerGroup sticker;
    public int size;
    public int mode;

    public static RenderHandle create(ActivityRef ref, LayerGroup sticker, int size, int mode) {
        RenderHandle handle = new RenderHandle();
        handle.ref = ref;
        handle.sticker = sticker;
        handle.size = size;
        handle.mode = mode;
        return handle;
    }
}
