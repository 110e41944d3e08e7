/*
 * Holds a before-and-after pair of template data together with the layer change records between
 * them.
 */
package app.studio.design.editor.template.model.diff;

import app.studio.design.editor.template.model.TemplateData;

import java.util.List;

public class AppConfig {
    public TemplateData prev, next;
    public List<EventTracker> items;

    @Override
    public String toString() {
        return super.toString();
    }

}
