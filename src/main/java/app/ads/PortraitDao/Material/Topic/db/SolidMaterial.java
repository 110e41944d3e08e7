package app.ads.PortraitDao.Material.Topic.db;

/**
 * A cached material (a store item or a sticker) as MaterialRepository keeps it: its resource id and type, where
 * its file is (path, realName), where it came from (url) and how it is drawn.
 */
public class SolidMaterial {
    public String resId;
    public int type;
    public String path;
    public long time;
    public String url;
    public int width;
    public String height;
    public String name;
    public int level;
    public String mode;
    public int materialType;
    public String realName;
    public long createTime;
    public boolean used;

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }
}
