package app.common.ui.base.data.model.bean.list;

import app.common.core.lib.template.detail.model.base.TemplateInfo;

/**
 * A template of the template list: the feed's TemplateInfo under the names the list reports it
 * with (name, count), plus its type and status.
 */
public class AppContext extends TemplateInfo {
    private String type;
    private String status;

    public String getName() {
        return getTitle();
    }

    public int getCount() {
        return getEffectCount();
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }
}
