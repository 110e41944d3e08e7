package app.studio.core.ui.edit.task;

/** Loads the stickers of the cutout page. */
public class StickerLoader {
}
