package app.update3;

/**
 * drawable 资源 id
 */
public final class DrawableIds {

    public static final int nox_notification_bg                           = 2131232734;
    public static final int nox_dialog_bg                                 = 2131232732;
    public static final int nox_small_icon                                = 2131232738;
    public static final int nox_guide_banner                              = 2131232733;
    public static final int nox_progressbar_style                         = 2131232737;
    public static final int nox_progress_progress                         = 2131232736;
    public static final int nox_progress_background                       = 2131232735;
    public static final int nox_az_toast                                  = 2131232731;

    public static final int notification_action_background = 2131232714;
    public static final int notification_bg = 2131232716;
    public static final int notification_bg_low = 2131232717;
    public static final int notification_bg_low_normal = 2131232718;
    public static final int notification_bg_low_pressed = 2131232719;
    public static final int notification_bg_normal = 2131232720;
    public static final int notification_bg_normal_pressed = 2131232721;
    public static final int notification_icon_background = 2131232723;
    public static final int notification_template_icon_bg = 2131232727;
    public static final int notification_template_icon_low_bg = 2131232728;
    public static final int notification_tile_bg = 2131232729;
    public static final int notify_panel_notification_icon_bg = 2131232730;
}
