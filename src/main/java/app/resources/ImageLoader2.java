/*
 * Holds int constants, listed in ascending order of value, that other code reads by name. They are
 * static final primitives, so each use copies the number into the caller at compile time; editing
 * one here changes nothing in callers until they are rebuilt. The fields carry no behaviour and no
 * state.
 */
package app.resources;

public final class ImageLoader2 {
    public static final int cancel = 2131820716;
    public static final int choose_upload_toast = 2131820736;
    public static final int common_accept = 2131821080;
    public static final int common_decline = 2131821081;
    public static final int common_no = 2131821085;
    public static final int common_yes = 2131821088;
    public static final int err_refresh = 2131821246;
    public static final int geolocation_permissions_prompt_dont_share = 2131821464;
    public static final int geolocation_permissions_prompt_message = 2131821465;
    public static final int geolocation_permissions_prompt_share = 2131821466;
    public static final int ok = 2131821974;
    public static final int resource_audio_capture = 2131822267;
    public static final int resource_protected_media_id = 2131822268;
    public static final int resource_video_capture = 2131822270;
    public static final int ssl_dialog_error_message = 2131822418;
    public static final int ssl_dialog_error_title = 2131822419;
    public static final int uploads_disabled_toast = 2131822698;
}
