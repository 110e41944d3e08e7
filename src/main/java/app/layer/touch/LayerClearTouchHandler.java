/*
 * Calls clearLayers on the sticker container as soon as a touch goes down. Move and up events do
 * nothing.
 */
package app.layer.touch;

import android.view.MotionEvent;

import app.brush.StickerContainer;

public class LayerClearTouchHandler implements TouchListener {

    @Override
    public void onTouchDown(StickerContainer stickerContainer, MotionEvent event) {
        stickerContainer.clearLayers();
    }

    @Override
    public void onTouchMove(StickerContainer stickerContainer, MotionEvent event) {

    }

    @Override
    public void onTouchUp(StickerContainer stickerContainer, MotionEvent event) {

    }
}
