/*
 * Groups int constants under descriptive names for other code to reference. Most are initialised
 * inline, which makes them compile-time constants that the compiler copies into any class using
 * them. max_inner_border, max_outer_border and max_pictures_count are instead blank finals set in
 * the static initializer.
 */
package app.gallery.puzzle;

public final class DimenRes2 {
    public static final int _test_ = 2131427328;
    public static final int abc_config_activityDefaultDur = 2131427329;
    public static final int abc_config_activityShortDur = 2131427330;
    public static final int app_bar_elevation_anim_duration = 2131427331;
    public static final int bottom_sheet_slide_duration = 2131427332;
    public static final int cancel_button_image_alpha = 2131427333;
    public static final int config_tooltipAnimTime = 2131427334;
    public static final int design_snackbar_text_max_lines = 2131427335;
    public static final int design_tab_indicator_anim_duration_ms = 2131427336;
    public static final int drag_min_height_percent = 2131427339;
    public static final int drag_min_height_top_percent = 2131427340;
    public static final int exo_media_button_opacity_percentage_disabled = 2131427341;
    public static final int exo_media_button_opacity_percentage_enabled = 2131427342;
    public static final int hide_password_duration = 2131427343;
    public static final int max_border = 2131427344;
    /**
     * Declared without a value, so this field and the next two must each be assigned exactly once
     * in the static block below. They cannot serve as switch case labels, and other classes read
     * them from this class at runtime.
     */
    public static final int max_inner_border;
    public static final int max_outer_border;
    public static final int max_pictures_count;
    public static final int max_radian = 2131427348;
    public static final int min_screen_width_bucket = 2131427349;
    public static final int mtrl_badge_max_character_count = 2131427350;
    public static final int mtrl_btn_anim_delay_ms = 2131427351;
    public static final int mtrl_btn_anim_duration_ms = 2131427352;
    public static final int mtrl_calendar_header_orientation = 2131427353;
    public static final int mtrl_calendar_selection_text_lines = 2131427354;
    public static final int mtrl_calendar_year_selector_span = 2131427355;
    public static final int mtrl_card_anim_delay_ms = 2131427356;
    public static final int mtrl_card_anim_duration_ms = 2131427357;
    public static final int mtrl_chip_anim_duration = 2131427358;
    public static final int mtrl_tab_indicator_anim_duration_ms = 2131427359;
    public static final int show_password_duration = 2131427360;
    public static final int status_bar_notification_info_maxnum = 2131427361;
    public static final int tooltip_animation_duration = 2131427362;

    static {
        // Runs when the class is first initialised; the three values continue the same contiguous
        // sequence as the inline constants on either side of them.
        max_inner_border = 2131427345;
        max_outer_border = 2131427346;
        max_pictures_count = 2131427347;
    }
}
