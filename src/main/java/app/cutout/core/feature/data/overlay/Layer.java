package app.cutout.core.feature.data.overlay;

import android.content.Context;

import app.download.service.DownloadTask;
import app.download.task.AppContext;
import app.download.task.DownloadTaskListener;
import app.download.task.MaterialDownloader;
import app.sticker.template.download.TemplateDownloader;

/**
 * Fetches a cutout template's package ahead of its use, into the file the template downloader looks for, and
 * reports to a material download listener.
 */
public class Layer {

    public int load(Context context, app.download2.sticker.resource.model.AppContext template, String from,
            DownloadTaskListener listener) {
        String url = template.getDownloadUrl();
        // 700000: the template material type, as the template downloader stores packages
        return new MaterialDownloader(context).download(url, new TemplateDownloader().getFileName(url), 700000,
                new AppContext() {
                    @Override
                    public void onStarted(DownloadTask task) {
                        listener.onStart(task);
                    }

                    @Override
                    public void onProgress(int progress) {
                        listener.onProgress(progress);
                    }

                    @Override
                    public void onCompleted(DownloadTask task) {
                        listener.onSuccess(task);
                    }

                    @Override
                    public void onFailed(DownloadTask task) {
                        listener.onFailure(task);
                    }
                });
    }
}
