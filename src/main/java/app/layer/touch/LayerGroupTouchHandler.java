/*
 * On touch down, passes the container's currently handled group layer to its layer operation
 * listener, if one is set. Move and up events do nothing.
 */
package app.layer.touch;

import android.view.MotionEvent;

import app.brush.StickerContainer;

public class LayerGroupTouchHandler implements TouchListener {

    @Override
    public void onTouchDown(StickerContainer stickerContainer, MotionEvent event) {
        // If no listener is registered, the touch has no effect.
        if (stickerContainer.getLayerOperationListener() != null) {
            stickerContainer.getLayerOperationListener().onLayerGroupTouched(stickerContainer.getHandingGroupLayer());
        }
    }

    @Override
    public void onTouchMove(StickerContainer stickerContainer, MotionEvent event) {

    }

    @Override
    public void onTouchUp(StickerContainer stickerContainer, MotionEvent event) {

    }
}
