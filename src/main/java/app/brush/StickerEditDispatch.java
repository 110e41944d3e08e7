/*
 * Gathers static sticker-edit hooks, from selection and transforms through undo, lock and delete
 * to touch gestures, each taking a StickerCallback and usually the affected Layer. Every body is
 * empty, so a call touches neither the callback nor the layer.
 */
package app.brush;

import app.drawing.layers.Layer;

public final class StickerEditDispatch {

    public static void onSelect (StickerCallback callback, Layer layer) {
    }

    public static void onDeselect(StickerCallback callback, Layer layer) {
    }

    public static void onScale (StickerCallback callback, int value, Layer layer) {
    }

    public static void onMove (StickerCallback callback, Layer layer) {
    }

    public static void onRotate (StickerCallback callback, Layer layer) {
    }

    public static void onFlip (StickerCallback callback, Layer layer) {
    }

    public static void onUndo (StickerCallback callback, Layer layer) {
    }

    public static void onRedo (StickerCallback callback, Layer layer) {
    }

    public static void onLock (StickerCallback callback, Layer layer) {
    }

    public static void onDelete(StickerCallback callback, Layer layer) {
    }

    /**
     * onStart and onEnd differ from the other hooks only in taking no Layer.
     */
    public static void onStart (StickerCallback callback) {
    }

    public static void onEnd (StickerCallback callback) {
    }

    public static void onTap(StickerCallback callback, Layer layer) {
    }

    public static void onDoubleTap (StickerCallback callback, Layer layer) {
    }

    public static void onLongPress (StickerCallback callback, Layer layer) {
    }
}
