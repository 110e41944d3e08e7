package app.core.crash;

/**
 * 字符串ID管理类
 */
public final class StringIds {
    public static final int cr_btn_cancel = 2131821120;
    public static final int cr_btn_detail = 2131821121;
    public static final int cr_btn_nostart = 2131821122;
    public static final int cr_btn_start = 2131821123;
    public static final int cr_btn_upload = 2131821124;
    public static final int cr_btn_upload_new = 2131821125;
    public static final int cr_first_content = 2131821126;
    public static final int cr_first_title = 2131821127;
    public static final int cr_title = 2131821128;
    public static final int cr_upload_description = 2131821129;
    public static final int cr_upload_error = 2131821130;
    public static final int cr_upload_ok = 2131821131;
    public static final int cr_upload_progress = 2131821132;
    public static final int status_bar_notification_info_overflow = 2131822439;
    public static final int crash_button_hide = 2131821133;
}
