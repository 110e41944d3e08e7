/*
 * Holds one template group and builds it from its JSON form, parsing each child with
 * Template.fromJson.
 */
package app.data.base.template.group;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.common.base.module.material.model.template.entity.Template;

/** A named group of templates (a tab of the template picker), with the emotion id it belongs to. */
public class TemplateGroup {
    public String name;
    public Long emotionId;
    public List<Template> children;

    public TemplateGroup(String name, Long emotionId, List<Template> children) {
        this.name = name;
        this.emotionId = emotionId;
        this.children = children;
    }

    public static TemplateGroup fromJson(JSONObject json) {
        // A group without a children array gets an empty list, never null.
        List<Template> children = new ArrayList<>();
        JSONArray list = json.optJSONArray("children");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                children.add(Template.fromJson(list.optJSONObject(i)));
            }
        }
        // Missing keys read as an empty name and an emotion id of 0, boxed into a Long, so
        // emotionId is not null after parsing.
        return new TemplateGroup(json.optString("name"), json.optLong("emotionId"), children);
    }

    public String getName() {
        return name;
    }

    public Long getEmotionId() {
        return emotionId;
    }

    public List<Template> getChildren() {
        return children;
    }
}
