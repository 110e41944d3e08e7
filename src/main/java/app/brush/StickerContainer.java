package app.brush;

import android.view.MotionEvent;

import java.util.List;

import app.editor.core.sticker.layer.LayerOperationListener;

/**
 * The view that holds the editor's sticker layers, as its touch handlers and pages see it. The
 * layer lists are typed by the caller, since each editor page keeps its own layer type.
 */
public interface StickerContainer {

    /**
     * The listener told about touches on the group layer; null when none is set.
     */
    LayerOperationListener getLayerOperationListener();

    /**
     * The group layer the current touch is on.
     */
    <T> T getHandingGroupLayer();

    /**
     * Hands a touch to the container's own gesture handling.
     */
    boolean handleTouch(MotionEvent event);

    void clearLayers();

    void clear();

    void fitToRect();

    void refreshBitmap();

    void release();

    void setViewVisibility(int visibility);

    <T> List<T> getLayersList();

    <T> T getBackgroundLayerMask();

    /**
     * Makes a mask layer from the icon and adds it.
     */
    <T> T create(android.graphics.Bitmap icon);
}
