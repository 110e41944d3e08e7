package app.update3;

/**
 * id 资源
 * 对应 res/values/ids.xml
 */
public final class IdResources {


    public static final int dialog_neg_button = 2131362288;
    public static final int dialog_pos_button = 2131362289;
    public static final int dialog_img = 2131362286;
    public static final int dialog_content = 2131362284;
    public static final int dialog_title = 2131362290;

    public static final int common_dialog_button_container = 2131362197;
    public static final int nox_dialog_rl = 2131363843;
    public static final int nox_dialog_progressBar = 2131363841;
    public static final int nox_dialog_progressText = 2131363842;

    public static final int guide_banner = 2131362585;
    public static final int guide_dialog_content = 2131362588;
    public static final int app_update_guide_ok = 2131361931;

    public static final int az_toast_title = 2131361957;
    public static final int az_toast_content = 2131361956;

    public static final int app_update_notification_title = 2131361935;
    public static final int app_update_notification_large_image = 2131361934;
    public static final int app_update_notification_content = 2131361932;
    public static final int app_update_notification_icon = 2131361933;

    public static final int blocking = 2131361994;
    public static final int chronometer = 2131362138;
    public static final int time = 2131364473;
    public static final int end_padder = 2131362361;
    public static final int end = 2131362359;
    public static final int radio = 2131364050;
    public static final int async = 2131361946;
    public static final int seek_bar = 2131364280;
    public static final int slide = 2131364340;
    public static final int forever = 2131362538;
    public static final int italic = 2131362687;
    public static final int info = 2131362679;
    public static final int bottom = 2131361999;
    public static final int left = 2131363528;
    public static final int start = 2131364379;
    public static final int icon_group = 2131362625;
    public static final int match_parent = 2131363710;
    public static final int right = 2131364104;
    public static final int tag_transition_group = 2131364434;
    public static final int top = 2131364512;
    public static final int auto = 2131361950;
    public static final int center = 2131362112;
    public static final int right_icon = 2131364108;
    public static final int right_side = 2131364110;
    public static final int standard = 2131364378;
    public static final int toolbar = 2131364508;
    public static final int wrap_content = 2131365065;
    public static final int normal = 2131363817;
    public static final int line1 = 2131363546;
    public static final int line3 = 2131363547;
    public static final int title = 2131364478;
    public static final int title_view = 2131364492;
    public static final int none = 2131363816;

    public static final int action0 = 2131361852;

    public static final int notification_main_column_container = 2131363838;
    public static final int action_container = 2131361864;
    public static final int cancel_action = 2131362088;
    public static final int actions = 2131361875;
    public static final int notification_main_column = 2131363837;
    public static final int action_divider = 2131361866;
    public static final int notification_background = 2131363825;
    public static final int icon = 2131362622;
    public static final int action_image = 2131361867;
    public static final int status_bar_latest_event_content = 2131364387;
    public static final int text = 2131364447;
    public static final int action_text = 2131361873;
    public static final int text2 = 2131364448;
    public static final int media_actions = 2131363735;
    public static final int progressBar = 2131363964;
}
