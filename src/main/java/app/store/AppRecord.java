/*
 * Holds one stored app entry as a flat set of public fields, filled either from the current row of
 * a database Cursor or from an AppInfo object. Both constructors set all twenty fields, so a
 * record built either way is complete. The Cursor path maps short column names to fields, and the
 * AppInfo path stamps the record with the current time.
 */
package app.store;

import android.database.Cursor;

public final class AppRecord {
    public String attribute;
    public String appIcon;
    public String appLink;
    public String banner;
    public int downloadSize;
    public String downloadMd5;
    public String downloadUrl;
    public int flags;
    public String iconUrl;
    public String mediaDesc;
    public String nextIconUrl;
    public String nextSubtitle;
    public String nextTitle;
    public String productId;
    public String sign;
    public long timestamp;
    public String t1;
    public String t2;
    public String versionName;
    public int versionCode;

    /**
     * Reads only the row the cursor already points at and never moves it, so the caller must
     * position the cursor first. Each field is looked up by column name, so the column order of
     * the query does not matter.
     */
    public AppRecord(Cursor c) {
        this.productId = c.getString(c.getColumnIndex("p"));
        this.versionName = c.getString(c.getColumnIndex("vn"));
        this.versionCode = c.getInt(c.getColumnIndex("vc"));
        this.downloadUrl = c.getString(c.getColumnIndex("d_u"));
        this.downloadMd5 = c.getString(c.getColumnIndex("d_m"));
        this.downloadSize = c.getInt(c.getColumnIndex("d_s"));
        this.mediaDesc = c.getString(c.getColumnIndex("m_d"));
        this.t1 = c.getString(c.getColumnIndex("t1"));
        this.t2 = c.getString(c.getColumnIndex("t2"));
        this.iconUrl = c.getString(c.getColumnIndex("i_u"));
        this.banner = c.getString(c.getColumnIndex("b"));
        this.attribute = c.getString(c.getColumnIndex("a"));
        this.flags = c.getInt(c.getColumnIndex("f"));
        // Restores the time saved with the record rather than the time of loading, unlike the
        // AppInfo constructor.
        this.timestamp = c.getLong(c.getColumnIndex("ts"));
        this.nextIconUrl = c.getString(c.getColumnIndex("n_i_u"));
        this.nextTitle = c.getString(c.getColumnIndex("n_t1"));
        this.nextSubtitle = c.getString(c.getColumnIndex("n_t2"));
        this.appLink = c.getString(c.getColumnIndex("a_l"));
        this.appIcon = c.getString(c.getColumnIndex("a_i"));
        this.sign = c.getString(c.getColumnIndex("s"));
    }

    public AppRecord(AppInfo item) {
        this.productId = item.getProductId();
        this.versionCode = item.getVersionCode();
        this.versionName = item.getVersionName();
        this.downloadUrl = item.getDownloadUrl();
        this.downloadMd5 = item.getDownloadMd5();
        this.downloadSize = item.getDownloadSize();
        this.mediaDesc = item.getMediaDesc();
        this.t1 = item.getT1();
        this.t2 = item.getT2();
        this.iconUrl = item.getIconUrl();
        this.banner = item.getBanner();
        this.attribute = item.getAttribute();
        this.sign = item.getSign();
        this.flags = item.getFlags();
        this.nextIconUrl = item.getNextIconUrl();
        this.nextTitle = item.getNextTitle();
        this.nextSubtitle = item.getNextSubtitle();
        this.appLink = item.getAppLink();
        this.appIcon = item.getAppIcon();
        // The timestamp is the creation time in epoch milliseconds and is not carried by AppInfo;
        // the Cursor constructor reads it back from ts instead.
        this.timestamp = System.currentTimeMillis();
    }
}
