package app.photo.base.editor.task.data.ui.base;

/** Hears how a page's download goes. */
public interface DownloadListener {
    void onCancel(int reason);

    void onSuccess();

    void onError();

    void onProgress(int percent, int total);
}
