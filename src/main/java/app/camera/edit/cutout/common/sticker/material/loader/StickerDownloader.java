/*
 * Starts a sticker download through MaterialDownloader under the sticker material type and turns
 * its callbacks into DownloadListener calls. The order is onStart, then onProgress, then onSuccess
 * or onError. Both ending paths call onCompleted after the result, so a listener can put its
 * shared end-of-download work there.
 */
package app.camera.edit.cutout.common.sticker.material.loader;

import android.content.Context;

import app.camera.edit.cutout.common.download.DownloadListener;
import app.camera.edit.cutout.common.sticker.material.model.StickerItem;
import app.download.service.DownloadTask;
import app.download.task.AppContext;
import app.download.task.MaterialDownloader;

/**
 * Downloads a sticker's file into the sticker folder of the material store.
 */
public final class StickerDownloader {

    /** The material type of stickers: their files go to the store's picku_sticker folder. */
    public static final int TYPE_STICKER = 900000;

    public static final Companion Companion = new Companion();

    private StickerDownloader() {
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Returns whatever MaterialDownloader.download returns. The sticker's URL and id are
         * passed, and the id identifies the file in the store.
         */
        public int download(Context context, StickerItem item, String pageName, final DownloadListener listener) {
            return new MaterialDownloader(context).download(item.getUrl(), item.getId(), TYPE_STICKER, new AppContext() {
                @Override
                public void onCompleted(DownloadTask task) {
                    // The result comes before onCompleted, so the listener has seen the outcome by
                    // the time its final call arrives.
                    listener.onSuccess(task);
                    listener.onCompleted(task);
                }

                @Override
                public void onFailed(DownloadTask task) {
                    listener.onError(task);
                    listener.onCompleted(task);
                }

                @Override
                public void onProgress(int percent) {
                    listener.onProgress(percent);
                }

                @Override
                public void onStarted(DownloadTask task) {
                    listener.onStart(task);
                }
            });
        }
    }
}
