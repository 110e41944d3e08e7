/*
 * Mutable holder whose public fields are read and written directly; the constructor copies its
 * fourteen arguments in order and leaves downloaded at false and localPath at null.
 */
package app.main.module.feature.download.entity.base;

/** A material to download: its id, kind and address; downloaded and localPath are set once it is on disk. */
public class MaterialItem {
    /**
     * id, type and url are the fields MaterialDownloader hands to the download task.
     */
    public String id;
    public int type;
    public String name;
    public String icon;
    public String preview;
    public String category;
    public String md5;
    public String url;
    public long size;
    public String version;
    public int vip;
    public int sort;
    public int status;
    public String extra;
    public boolean downloaded;
    public String localPath;

    /**
     * Arguments are stored as given, with no checks, so null strings stay null.
     */
    public MaterialItem(String id, int type, String name, String icon, String preview, String category, String md5,
                        String url, long size, String version, int vip, int sort, int status, String extra) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.icon = icon;
        this.preview = preview;
        this.category = category;
        this.md5 = md5;
        this.url = url;
        this.size = size;
        this.version = version;
        this.vip = vip;
        this.sort = sort;
        this.status = status;
        this.extra = extra;
    }
}
