/*
 * Holds the app metadata that AppRecord copies its fields from: a product id and version, a
 * download with its MD5 and size, texts, icons, links and flags. The class declares only getters,
 * with no setters and no constructor that takes values. An instance made with new therefore reads
 * null for each string and 0 for each int.
 */
package app.store;

/**
 * The app metadata AppRecord copies its fields from.
 */
public class AppInfo {
    private String productId;
    private int versionCode;
    private String versionName;
    private String downloadUrl;
    private String downloadMd5;
    /**
     * An int, so a size above Integer.MAX_VALUE bytes, about 2 GB, cannot be held.
     */
    private int downloadSize;
    private String mediaDesc;
    private String t1;
    private String t2;
    private String iconUrl;
    private String banner;
    private String attribute;
    private String sign;
    /**
     * Read as a single int; this class gives no names for its bits.
     */
    private int flags;
    private String nextIconUrl;
    private String nextTitle;
    private String nextSubtitle;
    private String appLink;
    private String appIcon;

    public String getProductId() {
        return productId;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDownloadMd5() {
        return downloadMd5;
    }

    public int getDownloadSize() {
        return downloadSize;
    }

    public String getMediaDesc() {
        return mediaDesc;
    }

    public String getT1() {
        return t1;
    }

    public String getT2() {
        return t2;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBanner() {
        return banner;
    }

    public String getAttribute() {
        return attribute;
    }

    public String getSign() {
        return sign;
    }

    public int getFlags() {
        return flags;
    }

    public String getNextIconUrl() {
        return nextIconUrl;
    }

    public String getNextTitle() {
        return nextTitle;
    }

    public String getNextSubtitle() {
        return nextSubtitle;
    }

    public String getAppLink() {
        return appLink;
    }

    public String getAppIcon() {
        return appIcon;
    }
}
