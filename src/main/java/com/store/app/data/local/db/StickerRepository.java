package com.store.app.data.local.db;

import android.content.Context;

import java.io.File;

import app.download2.sticker.resource.model.AppContext;
import app.download2.sticker.resource.model.Layer;
import app.sticker.download.StoragePaths;

/**
 * The stickers already on this device: a sticker downloaded by id (type 900000) is found again in the sticker
 * folder under its id.
 */
public final class StickerRepository {
    public static final int STICKER_TYPE = 900000;

    private StickerRepository() {
    }

    /** The stored sticker with this id, its path the local file, or null when it was never downloaded. */
    public static AppContext getLoader(Context context, String id) {
        File file = new File(StoragePaths.getDownloadFilePath(context, STICKER_TYPE),
            StoragePaths.getDownloadFileName(id, STICKER_TYPE));
        if (!file.isFile()) {
            return null;
        }
        return new AppContext(id, file.getAbsolutePath(), Layer.NORMAL);
    }
}
