/*
 * Gives one static entry point per sticker-editing event, such as select, move, rotate, undo,
 * delete and reorder. Each takes a StickerCallback, and events about one sticker also take its
 * Layer. Every method body is empty, so a call returns at once without reading its arguments or
 * calling the callback.
 */
package app.brush;

import app.drawing.layers.Layer;

/**
 * Final, with only static methods, so callers go through the class name rather than an instance.
 */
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
     * onStart, onEnd, onFinish and onDone take only the callback, so no layer reaches them.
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

    public static void onEditSticker(StickerCallback callback, int orientation, Layer layer) {
    }

    public static void onRefresh(StickerCallback callback, Layer layer) {
    }

    public static void onFinish(StickerCallback callback) {
    }

    public static void onAlign(StickerCallback callback, Layer layer) {
    }

    public static void onDeleteSticker(StickerCallback callback, Layer layer) {
    }

    public static void onFlipSticker(StickerCallback callback, Layer layer) {
    }

    public static void onBringToFront(StickerCallback callback, Layer layer) {
    }

    public static void onRotateSticker(StickerCallback callback, Layer layer) {
    }

    public static void onScaleSticker(StickerCallback callback, Layer layer) {
    }

    public static void onCancel(StickerCallback callback, Layer layer) {
    }

    public static void onDrawSticker(StickerCallback callback, Layer layer) {
    }

    public static void onMoveSticker(StickerCallback callback, Layer layer) {
    }

    public static void onDone(StickerCallback callback) {
    }

    public static void onStickerOrderChanged(StickerCallback callback, Layer layer) {
    }
}
