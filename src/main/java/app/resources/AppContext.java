/*
 * Holds named int constants for lookup by other code. Because they are static final primitives,
 * callers compile the numbers in directly, so changing a value here takes effect only after those
 * callers are recompiled as well.
 */
package app.resources;

public final class AppContext {
    public static final int error_retry_view = 2131362370;
    public static final int fly_star = 2131362533;
    public static final int lite_webview = 2131363559;
    public static final int progress_bar = 2131363967;
    public static final int progress_indicator = 2131363970;
    public static final int search_web_permission_cancel = 2131364271;
    public static final int search_web_permission_confirm = 2131364272;
    public static final int search_web_permission_desc = 2131364273;
    public static final int search_web_permission_layout = 2131364274;
    public static final int search_web_permission_title = 2131364275;
}
