/*
 * Each start call begins one FilterDownloader download into files/cutout_project/<project id> and
 * wraps the caller's listener in a forwarder that reads the field on every event. release()
 * therefore silences a running download without cancelling it.
 */
package app.ui.camera.feature.resource.loader;

import android.content.Context;

import java.io.File;

import app.cartoon.filter.download.FilterDownloader;
import app.download.service.DownloadTask;
import app.download.task.DownloadTaskListener;
import app.ui.camera.feature.resource.data.common.ProjectData;

/**
 * Downloads a cutout project's file into the app's project folder (from the address its template
 * item downloads from) and reports the download to the listener; after release() nothing more is
 * reported.
 */
public class Layer {

    /**
     * Read at each event rather than captured, so clearing it in release() stops callbacks still
     * to come; a second start replaces it for the earlier download's events as well.
     */
    private DownloadTaskListener listener;

    public void start(Context context, ProjectData project, String fromPage, DownloadTaskListener listener) {
        this.listener = listener;
        File dir = new File(context.getFilesDir(), "cutout_project");
        // The result is not checked, since the folder may already exist from an earlier project.
        dir.mkdirs();
        // For project id "42" the target is <files>/cutout_project/42; a null id gives a file
        // named "null".
        String path = new File(dir, String.valueOf(project.getId())).getPath();
        new FilterDownloader(context).download(project.getProjectName(), path, new DownloadTaskListener() {
            @Override public void onStart(DownloadTask task) {
                if (Layer.this.listener != null) {
                    Layer.this.listener.onStart(task);
                }
            }

            @Override public void onProgress(int progress) {
                if (Layer.this.listener != null) {
                    Layer.this.listener.onProgress(progress);
                }
            }

            @Override public void onSuccess(DownloadTask task) {
                if (Layer.this.listener != null) {
                    Layer.this.listener.onSuccess(task);
                }
            }

            @Override public void onError(DownloadTask task) {
                if (Layer.this.listener != null) {
                    Layer.this.listener.onError(task);
                }
            }
        });
    }

    public void release() {
        listener = null;
    }
}
