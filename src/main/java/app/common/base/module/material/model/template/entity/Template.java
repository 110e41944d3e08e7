package app.common.base.module.material.model.template.entity;

import org.json.JSONObject;

/**
 * One template of the template list. The same model stands in the callers as Template,
 * TemplateBean, EditRendererBean and the studio AppContext; this is the one class.
 * Two templates are equal when their ids are.
 */
public class Template {
    public String id;
    public String name;
    public int type;
    public boolean locked;
    public String lockKey;
    public String resourceId;
    public boolean disabled;
    /** Where the template's package is fetched from. */
    public String templateUrl;

    public Template(String id, String name, int type, boolean locked, String resourceId, boolean disabled) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.locked = locked;
        this.resourceId = resourceId;
        this.disabled = disabled;
    }

    /** Reads one entry of the template list answer: id, name, type, lock (1 = locked), resourceId, disabled, templateUrl. */
    public static Template fromJson(JSONObject json) {
        String id = json.optString("id");
        Template template = new Template(id, json.optString("name"), json.optInt("type"), json.optInt("lock") == 1,
                json.optString("resourceId", id), json.optInt("disabled") == 1);
        template.templateUrl = json.optString("templateUrl");
        return template;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isLocked() {
        return locked;
    }

    /** A template is edited freely unless it is locked. */
    public boolean isEditable() {
        return !locked;
    }

    public String getLockKey() {
        return lockKey;
    }

    public void setLockKey(String lockKey) {
        this.lockKey = lockKey;
    }

    public String getResourceId() {
        return resourceId;
    }

    public boolean isDisabled() {
        return disabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Template)) return false;
        return id != null && id.equals(((Template) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
