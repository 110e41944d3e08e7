package app.camera.editor.feature.cutout.helper;

import app.camera.editor.feature.cutout.core.ClearCacheDialog;

/** Keeps the crop page the cutout background page opens for its stickers, made on first use. */
public class StickerHelper {
    public ClearCacheDialog cacheDialog;

    public ClearCacheDialog getCacheDialog() {
        if (cacheDialog == null) {
            cacheDialog = new ClearCacheDialog();
        }
        return cacheDialog;
    }
}
