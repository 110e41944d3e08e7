package app.ui.contract;

import app.ui.lifecycle.PageContract;
import valrirel.StickerOptions;

/**
 * What the camera's watermark page hands its clicks to: close, the try icon, the page shown and
 * the watermark chosen. getPage is the camera's current watermark; its state's title names it.
 */
public interface ShowCallback {
    void close();

    void onTryClick();

    void onShow();

    PageContract<?> getPage();

    void onWatermarkClick(StickerOptions watermark);
}
