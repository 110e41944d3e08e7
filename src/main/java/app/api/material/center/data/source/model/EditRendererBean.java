package app.api.material.center.data.source.model;

/**
 * A store material of the material center's answer, as PreferenceStore caches it.
 */
public class EditRendererBean {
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

    public String getResId() {
        return resId;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public long getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public String getMode() {
        return mode;
    }

    public int getMaterialType() {
        return materialType;
    }
}
