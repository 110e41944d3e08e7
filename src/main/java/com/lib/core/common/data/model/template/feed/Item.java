package com.lib.core.common.data.model.template.feed;

import org.json.JSONObject;

/** One template of a tag's feed: its id, where it comes from, its link, use count, kind and extra data. */
public final class Item {
    public final String id;
    public final String source;
    public final String url;
    public final int count;
    public final String type;
    public final String extra;

    public Item(JSONObject json) {
        this.id = json.optString("id");
        this.source = json.optString("source");
        this.url = json.optString("url");
        this.count = json.optInt("count");
        this.type = json.optString("type");
        this.extra = json.optString("extra");
    }

    public String getId() {
        return id;
    }

    public String getSource() {
        return source;
    }

    public String getUrl() {
        return url;
    }

    public int getCount() {
        return count;
    }

    public String getType() {
        return type;
    }

    public String getExtra() {
        return extra;
    }
}
