package app.cutout.core.feature.brush.tool.action.template;

/** A template the cutout page offers. */
public class TemplateItem {
    public String key;
}
