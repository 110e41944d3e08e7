/*
 * Builds the group list from the answer's "groups" array, one TemplateGroup per entry through
 * TemplateGroup.fromJson. getGroups hands that same list back.
 */
package app.common.base.module.response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.data.base.template.group.TemplateGroup;

/** The template list answer: the groups, each with its templates. */
public class TemplateResponse {
    public List<TemplateGroup> groups;

    public TemplateResponse(List<TemplateGroup> groups) {
        this.groups = groups;
    }

    public static TemplateResponse fromJson(JSONObject data) {
        List<TemplateGroup> groups = new ArrayList<>();
        JSONArray list = data.optJSONArray("groups");
        // When "groups" is missing or not an array, the result is an empty list, never null.
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                groups.add(TemplateGroup.fromJson(list.optJSONObject(i)));
            }
        }
        return new TemplateResponse(groups);
    }

    public List<TemplateGroup> getGroups() {
        return groups;
    }
}
