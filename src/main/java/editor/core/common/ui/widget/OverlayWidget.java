package editor.core.common.ui.widget;

/**
 * Overlay widget slot of the sticker canvas.
 */
public class OverlayWidget {
}
