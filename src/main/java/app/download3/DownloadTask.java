package app.download3;

/**
 * One download of the downloads provider as the service holds it in memory: the row's values
 * that DownloadInfo snapshots and refreshes from it.
 */
public class DownloadTask {
    public long id;
    public String title;
    public String fileName;
    /** The mime type of the download. */
    public String attemptCount;
    public String etag;
    public String url;
    public String cookie;
    public String localPath = "";
    public String remark = "";
    public String extraA = "";
    public String extraB = "";

    public int status;
    public int sequence;
    public int supportNetWork;
    public int notifyFlags;
    public int priority;

    public long currentBytes;
    public long totalBytes;
    public long lastModified;
    public boolean resumable;
    /** Set when the task moves to the active set, so its row values are read again before it runs. */
    public boolean dirty;

    public void dirty() {
        dirty = true;
    }
}
