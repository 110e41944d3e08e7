package app.studio.core.ui.edit.state;

/** The state of the cutout background page's stickers. */
public class StickerState {
}
