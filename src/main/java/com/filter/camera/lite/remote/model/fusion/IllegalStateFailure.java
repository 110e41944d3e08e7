package com.filter.camera.lite.remote.model.fusion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.mitetix.MultiFace;

/**
 * One face material as the material list gives it (a face-fusion template or an age step): its
 * key, the style and ratio the fusion request sends, the faces the template holds, its name,
 * preview, age gear and the group it is offered in.
 */
public final class IllegalStateFailure {
    public String key;
    public String style;
    public String ratio;
    public List<MultiFace> templates;
    public String name = "";
    public String previewUrl = "";
    public String gear = "";
    /** 0: offered for the photo's own face only, 1: as template only, other: both. */
    public int group;
    public boolean selected;

    public IllegalStateFailure() {
    }

    /**
     * The material's JSON: id, name, previewUrl, gear, thirdpartyActivityId, thirdpartyTemplateId
     * and faceConfig [{"faceId": "", "sex": 0}]. A name missing from the JSON is the given one.
     */
    public IllegalStateFailure(JSONObject json, int group, String name) {
        this.group = group;
        this.key = json.optString("id");
        this.name = json.optString("name", name);
        this.previewUrl = json.optString("previewUrl");
        this.gear = json.optString("gear");
        this.style = json.optString("thirdpartyActivityId");
        this.ratio = json.optString("thirdpartyTemplateId");
        JSONArray faceConfig = json.optJSONArray("faceConfig");
        if (faceConfig != null) {
            templates = new ArrayList<>();
            for (int i = 0; i < faceConfig.length(); i++) {
                JSONObject face = faceConfig.optJSONObject(i);
                templates.add(new MultiFace(ratio, face.optInt("sex"), face.optString("faceId")));
            }
        }
    }

    public String getKey() {
        return key;
    }

    public String getStyle() {
        return style;
    }

    public String getRatio() {
        return ratio;
    }

    public List<MultiFace> getTemplates() {
        return templates;
    }

    public String getName() {
        return name;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getGear() {
        return gear;
    }

    public int getGroup() {
        return group;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
