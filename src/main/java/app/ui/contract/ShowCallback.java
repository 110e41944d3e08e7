package app.ui.contract;

import app.ui.lifecycle.PageContract;
import valrirel.StickerOptions;

/**
 * What the camera's watermark page hands its clicks to: close, the try icon, the page shown and
 * the watermark chosen. getPage's state title names the watermark chosen so far.
 */
public interface ShowCallback {
    void close();

    void onTryClick();

    void onShow();

    PageContract<?> getPage();

    void onWatermarkClick(StickerOptions watermark);
}
