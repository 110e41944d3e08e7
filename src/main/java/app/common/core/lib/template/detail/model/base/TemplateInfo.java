package app.common.core.lib.template.detail.model.base;

import org.json.JSONObject;

import com.common.core.lib.storage.db.template.entity.TemplateDetail;

/** A template of the feed as the backend lists it (read field by field from its JSON): id, title, cover and the
 * cover's size, badge type, how many effects it has and, for a video template, its preview video. Opened or
 * shared from the feed it is a TemplateDetail (cover, length, path, remark). */
public class TemplateInfo extends TemplateDetail {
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
        info.setTitle(info.title);
        info.setCover(info.coverUrl);
        info.setCoverUrl(info.coverUrl);
        info.setDuration(json.optLong("duration"));
        info.setPath(json.optString("path"));
        info.setRemark(json.optString("remark"));
        return info;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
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
