package app.main.module.feature.download.manager;

import android.content.Context;

import app.main.module.feature.download.entity.base.MaterialItem;
import app.main.module.feature.download.listener.DownloadListener;

/** Downloads a material item through the app's material downloader (app.download.task), into its kind's folder. */
public class MaterialDownloader {

    public int download(Context context, MaterialItem item, String page, DownloadListener listener) {
        return new app.download.task.MaterialDownloader(context).download(item.url, item.id, item.type, listener);
    }
}
