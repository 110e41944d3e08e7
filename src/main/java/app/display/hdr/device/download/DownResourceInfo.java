package app.display.hdr.device.download;

import app.display.hdr.device.download.data.remote.model.Sticker;

/** A sticker download started from a resource list: the row it shows on, the sticker and its progress. */
public class DownResourceInfo {
    public final int position;
    public final Sticker task;
    public int attemptCount;

    public DownResourceInfo(int position, Sticker task, int progress) {
        this.position = position;
        this.task = task;
        this.attemptCount = progress;
    }

    public void setProgress(int progress) {
        attemptCount = progress;
    }
}
