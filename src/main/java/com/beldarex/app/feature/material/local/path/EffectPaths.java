package com.beldarex.app.feature.material.local.path;

import java.io.File;

import app.channel.AppInfo;
import app.sticker.download.StoragePaths;

/**
 * Where a downloaded effect or mask resource lies: effects (1610000) and masks (1620000) share one folder and
 * suffix, and the file is named after the URL's last path segment without its extension, as TemplateDownloader
 * names the download.
 */
public final class EffectPaths {
    private EffectPaths() {
    }

    public static String getPath(String url) {
        String name = url;
        if (!url.trim().isEmpty()) {
            name = url.substring(url.lastIndexOf("/") + 1);
            name = name.lastIndexOf(".") < 0 ? name : name.substring(0, name.lastIndexOf("."));
        }
        return StoragePaths.getDownloadFilePath(AppInfo.getContext(), 1610000) + File.separator
            + StoragePaths.getDownloadFileName(name, 1610000);
    }
}
