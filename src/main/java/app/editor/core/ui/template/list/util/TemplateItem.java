package app.editor.core.ui.template.list.util;

/** A downloaded template: the path of its zip. */
public class TemplateItem {
    public String path;

    public String getPath() {
        return path;
    }
}
