package com.beldarex.app.feature.material.local.path;

import java.io.File;

import app.channel.AppInfo;
import app.sticker.download.StoragePaths;

/**
 * Where a downloaded effect or mask resource lies: effects (1610000) and masks (1620000) share one folder and
 * suffix, and the file is named after the URL's text between its first "/" and first ".".
 */
public final class EffectPaths {
    private EffectPaths() {
    }

    public static String getPath(String url) {
        String name = url;
        if (!url.trim().isEmpty()) {
            name = url.substring(url.indexOf("/") + 1, url.indexOf("."));
        }
        return StoragePaths.getDownloadFilePath(AppInfo.getContext(), 1610000) + File.separator
            + StoragePaths.getDownloadFileName(name, 1610000);
    }
}
