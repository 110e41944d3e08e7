/*
 * Holds one download's state and request details in private fields that can only be read, through
 * getters. The class declares no setters and no constructor, so a new instance reads null for
 * every text field and 0 for status, progress and maxRetries until something else fills them.
 */
package common.model.transfer;

/** The parameters of one download (its source, target file, request headers and notification) that app.download4.DownloadInfo copies. */
public class EventTracker {
    private String url;
    /**
     * status and progress are plain ints, and this class gives them no range or meaning of its
     * own.
     */
    private int status;
    private String path;
    private int progress;
    private String mimeType;
    private String reason;
    private String title;
    private String summary;
    private String fileName;
    private String description;
    private String sticker;
    private String cookies;
    private String userAgent;
    private String referer;
    /**
     * headers is a single String rather than a map, and nothing here says how several headers are
     * joined inside it.
     */
    private String headers;
    private String network;
    private String directory;
    private String notification;
    private int maxRetries;

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public String getPath() {
        return path;
    }

    public int getProgress() {
        return progress;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getReason() {
        return reason;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getFileName() {
        return fileName;
    }

    public String getDescription() {
        return description;
    }

    public String getSticker() {
        return sticker;
    }

    public String getCookies() {
        return cookies;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getReferer() {
        return referer;
    }

    public String getHeaders() {
        return headers;
    }

    public String getNetwork() {
        return network;
    }

    public String getDirectory() {
        return directory;
    }

    public String getNotification() {
        return notification;
    }

    public int getMaxRetries() {
        return maxRetries;
    }
}
