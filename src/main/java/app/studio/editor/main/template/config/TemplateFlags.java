package app.studio.editor.main.template.config;

import app.cache.broadcast.AssetHelper;

/**
 * The template page's switches from the cloud config.
 */
public final class TemplateFlags {
    /** The key is written for this page (no file names one). */
    public static final String KEY_TEMPLATE_LIST_ENABLED = "template_list_enabled";

    private TemplateFlags() {
    }

    /** Whether the page shows the category tabs and list; off unless the cloud config sets 1. */
    public static boolean isTemplateListEnabled() {
        return AssetHelper.getInt(KEY_TEMPLATE_LIST_ENABLED, 0) == 1;
    }
}
