package app.camera.edit.cutout.common.sticker.material.api;

import app.camera.edit.cutout.common.sticker.api.StatusCode;

/**
 * Answer of a sticker list request, on the main thread.
 */
public interface StickerPageCallback<T> {
    void onSuccess(T data, boolean hasMore);

    void onError(StatusCode statusCode);
}
