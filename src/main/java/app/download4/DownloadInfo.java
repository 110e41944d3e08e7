/*
 * Holds one download's request settings and status as public fields, built either from a full
 * argument list or from an EventTracker. Both constructors pass summary and userAgent through
 * normalizeNewlines so CRLF pairs become LF. They differ only in createTime: the full constructor
 * takes it from the caller, while the EventTracker one stamps the current clock time. createTime
 * is the only non-final field, and copy and clone both return a shallow field-by-field copy.
 */
package app.download4;

import common.model.transfer.EventTracker;

public class DownloadInfo implements Cloneable {
    public final String  url;
    public final String  fileName;
    public final String  directory;
    public final String  title;
    public final String  summary;          // 已规范化换行
    public final String  description;
    public final int     maxRetries;
    public final String  sticker;
    public final String  cookies;
    public final String  userAgent;        // 已规范化换行
    public final String  referer;
    public final String  headers;
    public final String  network;
    public final String  mimeType;
    public final String  notification;

    public final int    status;
    public final int    progress;
    public final String path;
    public final String reason;

    // ===== 时间戳 =====
    public long createTime;

    // ===== 换行规范化 =====
    public static String normalizeNewlines(String s) {
        // Null passes straight through, so either constructor accepts a missing summary or
        // userAgent.
        if (s == null) return null;
        // Returns the same instance when no CRLF pair is present; a lone \r is left as it is.
        if (!s.contains("\r\n")) return s;
        // replaceAll takes a regex, but \r\n has no metacharacters, so it matches literally:
        // "a\r\nb\r\n" becomes "a\nb\n".
        return s.replaceAll("\r\n", "\n");
    }

    // ===== 全量构造 =====
    public DownloadInfo(
            String url,
            String fileName,
            int    status,
            String path,
            int    progress,
            String mimeType,
            String reason,
            String title,
            String summary,
            String description,
            String sticker,
            String cookies,
            String userAgent,
            String referer,
            String headers,
            String network,
            String directory,
            String notification,
            int    maxRetries,
            long   createTime
    ) {
        this.url           = url;
        this.fileName      = fileName;
        this.status        = status;
        this.path          = path;
        this.progress      = progress;
        this.mimeType      = mimeType;
        this.reason        = reason;
        this.title         = title;
        this.summary       = normalizeNewlines(summary);
        this.description   = description;
        this.sticker       = sticker;
        this.cookies       = cookies;
        this.userAgent     = normalizeNewlines(userAgent);
        this.referer       = referer;
        this.headers       = headers;
        this.network       = network;
        this.directory     = directory;
        this.notification  = notification;
        this.maxRetries    = maxRetries;
        // Kept exactly as given, unlike the EventTracker constructor, which reads the system
        // clock.
        this.createTime    = createTime;
    }

    // ===== 浅拷贝 =====
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy so both paths produce the same shallow copy.
        return copy();
    }

    public DownloadInfo copy() throws CloneNotSupportedException {
        // Object.clone copies every field by reference, final ones included, without running a
        // constructor, so no normalization runs again; it does not throw because the class
        // implements Cloneable.
        return (DownloadInfo) super.clone();
    }

    public DownloadInfo(EventTracker maskParams) {
        this.url = maskParams.getUrl();
        this.status = maskParams.getStatus();
        this.path = maskParams.getPath();
        this.progress = maskParams.getProgress();
        this.mimeType = maskParams.getMimeType();
        this.reason = maskParams.getReason();
        this.title = maskParams.getTitle();
        this.summary = normalizeNewlines(maskParams.getSummary());
        this.fileName = maskParams.getFileName();
        this.description = maskParams.getDescription();
        this.sticker = maskParams.getSticker();
        this.cookies = maskParams.getCookies();
        this.userAgent = normalizeNewlines(maskParams.getUserAgent());
        this.referer = maskParams.getReferer();
        this.headers = maskParams.getHeaders();
        this.network = maskParams.getNetwork();
        this.directory = maskParams.getDirectory();
        this.notification = maskParams.getNotification();
        this.maxRetries = maskParams.getMaxRetries();
        // Wall-clock milliseconds at construction time, not a value read from the tracker.
        this.createTime = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return "";
    }
}
