package app.editor.sticker.widget.core;

/**
 * One entry of the sticker canvas's handle lists (handleList, handleCache, pendingHandle); the
 * canvas only keeps and clears these entries.
 */
public class HandleState {
}
