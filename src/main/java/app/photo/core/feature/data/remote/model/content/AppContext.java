package app.photo.core.feature.data.remote.model.content;

import org.json.JSONObject;

/**
 * A template of the template server's lists: its id, title, cover picture, VIP flag and the
 * category it belongs to.
 */
public class AppContext {

    public long id;
    public String title;
    public String cover;
    public boolean vip;
    public int cateId;

    public AppContext(long id, String title, String cover, boolean vip, int cateId) {
        this.id = id;
        this.title = title;
        this.cover = cover;
        this.vip = vip;
        this.cateId = cateId;
    }

    /** A template as the server's lists hold it. */
    public static AppContext fromJson(JSONObject json) {
        return new AppContext(json.optLong("id"), json.optString("title"), json.optString("cover"),
                json.optInt("vip") == 1, json.optInt("cateId"));
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public boolean isVip() {
        return vip;
    }

    public int getCateId() {
        return cateId;
    }
}
