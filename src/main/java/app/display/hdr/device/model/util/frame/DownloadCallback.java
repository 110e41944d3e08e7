package app.display.hdr.device.model.util.frame;

import java.io.File;

import app.download.service.DownloadTask;
import app.studio.template.editor.feature.frame.model.DimenUtils;

/**
 * A frame download for the frame list: the download events come as the downloader reports them
 * (a failed download is reported, then onDownloadError); once the frame's zip is unpacked,
 * onSuccess gets its config.json and its frame picture, and onFailure follows a zip that cannot be
 * unpacked.
 */
public abstract class DownloadCallback extends DimenUtils {

    public abstract void onSuccess(File configFile, File frameFile);

    public abstract void onFailure();

    @Override
    public void onPrepare() {
    }

    @Override
    public final void onFilesReady(File zipFile, File unZipDir) {
        onSuccess(new File(unZipDir, Sticker.CONFIG_FILE), new File(unZipDir, Sticker.FRAME_FILE));
    }

    @Override
    public void onError(DownloadTask task) {
        super.onError(task);
        onDownloadError(task);
    }
}
