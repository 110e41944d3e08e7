package editor.core.common.ui.gesture;

/**
 * Touch helper the sticker canvas creates with its touch state.
 */
public class TouchHelper {
}
