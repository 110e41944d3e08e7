package app.cutout.edit.feature.resource.data.store.download;

import android.content.Context;

import app.cutout.edit.feature.resource.data.store.model.StickerItem;
import app.download.service.DownloadTask;
import app.download.task.AppContext;
import app.download.task.DownloadTaskListener;
import app.download.task.MaterialDownloader;

/** Downloads a style page sticker's file into the material store's sticker folder. */
public final class StickerDownloader {
    public static final StickerDownloader INSTANCE = new StickerDownloader();

    private StickerDownloader() {
    }

    public int download(Context context, StickerItem item, String pageTag, final DownloadTaskListener listener) {
        return new MaterialDownloader(context).download(item.url, item.getId(),
                app.camera.edit.cutout.common.sticker.material.loader.StickerDownloader.TYPE_STICKER, new AppContext() {
                    @Override
                    public void onStarted(DownloadTask task) {
                        listener.onStart(task);
                    }

                    @Override
                    public void onProgress(int percent) {
                        listener.onProgress(percent);
                    }

                    @Override
                    public void onCompleted(DownloadTask task) {
                        listener.onSuccess(task);
                    }

                    @Override
                    public void onFailed(DownloadTask task) {
                        listener.onError(task);
                    }
                });
    }
}
