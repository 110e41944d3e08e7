package app.core.crash;

public final class LayoutIds {
    public static final int layout_fragment_privacy = 2131559790;

    public static final int notification_action = 2131559915;
    public static final int notification_action_tombstone = 2131559916;
    public static final int notification_media_action = 2131559918;
    public static final int notification_media_cancel_action = 2131559919;
    public static final int notification_template_big_media = 2131559923;
    public static final int notification_template_big_media_custom = 2131559924;
    public static final int notification_template_big_media_narrow = 2131559925;
    public static final int notification_template_big_media_narrow_custom = 2131559926;
    public static final int notification_template_custom_big = 2131559927;
    public static final int notification_template_icon_group = 2131559928;
    public static final int notification_template_lines_media = 2131559929;
    public static final int notification_template_media = 2131559930;
    public static final int notification_template_media_custom = 2131559931;
    public static final int notification_template_part_chronometer = 2131559932;
    public static final int notification_template_part_time = 2131559933;
}
