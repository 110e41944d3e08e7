/*
 * Holds five int constants inlined at compile time; their values run consecutively from 2131560032
 * to 2131560036.
 */
package app.resources;

public final class EventTracker {
    public static final int tersearch_browser_progress_bar = 2131560032;
    public static final int tersearch_dialog_web_permission = 2131560033;
    public static final int tersearch_error_view = 2131560034;
    public static final int tersearch_video_loading_progress = 2131560035;
    public static final int tersearch_webview_component = 2131560036;
}
