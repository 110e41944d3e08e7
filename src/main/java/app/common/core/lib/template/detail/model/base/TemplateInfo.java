package app.common.core.lib.template.detail.model.base;

import org.json.JSONObject;

/** A template of the feed as the backend lists it (read field by field from its JSON): id, title, cover and the
 * cover's size, badge type, how many effects it has and, for a video template, its preview video. */
public class TemplateInfo {
    private String id;
    private String title;
    private String coverUrl;
    private int badgeType;
    private int effectCount;
    private int width;
    private int height;
    private String videoUrl;

    /** One template entry of a feed answer. */
    public static TemplateInfo fromJson(JSONObject json) {
        TemplateInfo info = new TemplateInfo();
        info.id = json.optString("id");
        info.title = json.optString("title");
        info.coverUrl = json.optString("cover");
        info.badgeType = json.optInt("badgeType");
        info.effectCount = json.optInt("effectCount");
        info.width = json.optInt("width");
        info.height = json.optInt("height");
        info.videoUrl = json.optString("video", null);
        return info;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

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
