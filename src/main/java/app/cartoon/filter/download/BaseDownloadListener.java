/*
 * Abstract listener that reports the outcome of a filter download to EventTracker under the event
 * name "filter_download". Each event carries the filter id, the downloaded byte count, the whole
 * seconds elapsed since startTime, and the url. Callers set the filter, the start time and the url
 * before the download ends. Subclasses supply release and process.
 */
package app.cartoon.filter.download;

import java.io.File;

import app.display.hdr.device.analytics.EventTracker;
import app.download.service.DownloadTask;
import app.download.task.DownloadTaskListener;

public abstract class BaseDownloadListener implements DownloadTaskListener {

    /**
     * When this is null, onSuccess and onError send nothing and getFilterId returns 0.
     */
    public Filter filter;
    /**
     * Epoch milliseconds on the same clock as System.currentTimeMillis(). Elapsed time is reported
     * as (now - startTime) / 1000, so a 2,500 ms download is reported as 2 after integer division.
     */
    public long startTime;
    public String url;

    public BaseDownloadListener() {
    }

    public final Filter getFilter() {
        return this.filter;
    }

    public final void setFilter(Filter value) {
        this.filter = value;
    }

    public abstract void release();

    public abstract void process(File file, File md5File);

    public final void setStartTime(long value) {
        this.startTime = value;
    }

    public final void setUrl(String value) {
        this.url = value;
    }

    @Override
    public void onSuccess(DownloadTask task) {
        if (this.filter == null) {
            return;
        }

        // The success event carries status "ok" and code "200". The remaining string slots are
        // passed as null.
        EventTracker.track("filter_download",
            String.valueOf(this.filter.id),
            (long) task.getSmallFileTotalBytes(),
            (System.currentTimeMillis() - this.startTime) / 1000,
            this.url,
            "ok",
            "200",
            (String) null,
            (String) null,
            (String) null,
            (String) null,
            (String) null,
            (String) null,
            8064, (Object) null);
    }

    @Override
    public void onError(DownloadTask task) {
        if (this.filter == null) {
            return;
        }

        // The error event matches the success event except for status "error", a null code slot
        // and a different trailing int argument.
        EventTracker.track("filter_download",
            String.valueOf(this.filter.id),
            (long) task.getSmallFileTotalBytes(),
            (System.currentTimeMillis() - this.startTime) / 1000,
            this.url,
            "error",
            (String) null,
            (String) null,
            (String) null,
            (String) null,
            (String) null,
            (String) null,
            (String) null,
            8128, (Object) null);
    }

    public final int getFilterId() {
        // Null-safe: with no filter set this gives 0 instead of throwing.
        return this.filter == null ? 0 : this.filter.id;
    }
}
