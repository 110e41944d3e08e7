package app.common.core.lib.template.detail.model.base;

/** A template of the feed as the backend lists it (read field by field from its JSON): id, title, cover and the
 * cover's size, badge type and how many effects it has. */
public class TemplateInfo {
    private String id;
    private String title;
    private String coverUrl;
    private int badgeType;
    private int effectCount;
    private int width;
    private int height;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getBadgeType() {
        return badgeType;
    }

    public int getEffectCount() {
        return effectCount;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
