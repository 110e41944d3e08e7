package app.picture.edit.feature.panel;

/**
 * The editor's tool panel; its mode is the tool the panel's tabs choose (tab 0 the hand, any other
 * the eraser), handed to BitmapViewCallback and SaveStateCallback.onToolChanged.
 */
public final class ToolPanel {
    public enum Mode {
        HAND,
        ERASER
    }
}
