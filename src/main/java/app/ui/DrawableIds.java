/*
 * Holds a flat table of named int constants whose values all begin 0x7f08. Read top to bottom, the
 * values rise strictly while the names run in ascending character order, so every value is
 * distinct. All but one field are compile-time constants; nc_base_ic_close_black is set in the
 * static initializer instead. The class has only static fields and no methods, so code reads the
 * values directly as DrawableIds.name.
 */
package app.ui;

/**
 * Most initializers here are constant expressions, so javac copies their values into every class
 * that reads them. A changed value takes effect in those classes only once they are recompiled.
 */
public final class DrawableIds {
    /**
     * The abc_ run is contiguous: its 79 fields take every value from 0x7f08000e to 0x7f08005c,
     * one more per line. For example, abc_action_bar_item_background_material at 0x7f08000f
     * directly follows abc_ab_share_pack_mtrl_alpha at 0x7f08000e.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08000e;
    public static final int abc_action_bar_item_background_material = 0x7f08000f;
    public static final int abc_btn_borderless_material = 0x7f080010;
    public static final int abc_btn_check_material = 0x7f080011;
    public static final int abc_btn_check_material_anim = 0x7f080012;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080013;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080014;
    public static final int abc_btn_colored_material = 0x7f080015;
    public static final int abc_btn_default_mtrl_shape = 0x7f080016;
    public static final int abc_btn_radio_material = 0x7f080017;
    public static final int abc_btn_radio_material_anim = 0x7f080018;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080019;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08001a;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08001b;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08001c;
    public static final int abc_cab_background_internal_bg = 0x7f08001d;
    public static final int abc_cab_background_top_material = 0x7f08001e;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f08001f;
    public static final int abc_control_background_material = 0x7f080020;
    public static final int abc_dialog_material_background = 0x7f080021;
    public static final int abc_edit_text_material = 0x7f080022;
    public static final int abc_ic_ab_back_material = 0x7f080023;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080024;
    public static final int abc_ic_clear_material = 0x7f080025;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080026;
    public static final int abc_ic_go_search_api_material = 0x7f080027;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080028;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080029;
    public static final int abc_ic_menu_overflow_material = 0x7f08002a;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08002b;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08002c;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08002d;
    public static final int abc_ic_search_api_material = 0x7f08002e;
    public static final int abc_ic_voice_search_api_material = 0x7f08002f;
    public static final int abc_item_background_holo_dark = 0x7f080030;
    public static final int abc_item_background_holo_light = 0x7f080031;
    public static final int abc_list_divider_material = 0x7f080032;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080033;
    public static final int abc_list_focused_holo = 0x7f080034;
    public static final int abc_list_longpressed_holo = 0x7f080035;
    public static final int abc_list_pressed_holo_dark = 0x7f080036;
    public static final int abc_list_pressed_holo_light = 0x7f080037;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080038;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080039;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f08003a;
    public static final int abc_list_selector_disabled_holo_light = 0x7f08003b;
    public static final int abc_list_selector_holo_dark = 0x7f08003c;
    public static final int abc_list_selector_holo_light = 0x7f08003d;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003e;
    public static final int abc_popup_background_mtrl_mult = 0x7f08003f;
    public static final int abc_ratingbar_indicator_material = 0x7f080040;
    public static final int abc_ratingbar_material = 0x7f080041;
    public static final int abc_ratingbar_small_material = 0x7f080042;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080043;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080044;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080045;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080046;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080047;
    public static final int abc_seekbar_thumb_material = 0x7f080048;
    public static final int abc_seekbar_tick_mark_material = 0x7f080049;
    public static final int abc_seekbar_track_material = 0x7f08004a;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f08004b;
    public static final int abc_spinner_textfield_background_material = 0x7f08004c;
    public static final int abc_star_black_48dp = 0x7f08004d;
    public static final int abc_star_half_black_48dp = 0x7f08004e;
    public static final int abc_switch_thumb_material = 0x7f08004f;
    public static final int abc_switch_track_mtrl_alpha = 0x7f080050;
    public static final int abc_tab_indicator_material = 0x7f080051;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080052;
    public static final int abc_text_cursor_material = 0x7f080053;
    public static final int abc_text_select_handle_left_mtrl = 0x7f080054;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f080055;
    public static final int abc_text_select_handle_right_mtrl = 0x7f080056;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080057;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080058;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080059;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005a;
    public static final int abc_textfield_search_material = 0x7f08005b;
    public static final int abc_vector_test = 0x7f08005c;
    /**
     * The values jump from 0x7f08005c to 0x7f08006d here, so no field in this class holds any of
     * the 16 values 0x7f08005d through 0x7f08006c.
     */
    public static final int avd_hide_password = 0x7f08006d;
    public static final int avd_show_password = 0x7f08006e;
    /**
     * The btn_ entries form two runs of four, 0x7f0800fd to 0x7f080100 and 0x7f080103 to
     * 0x7f080106. No field uses 0x7f080101 or 0x7f080102.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f0800fd;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800fe;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0800ff;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080100;
    public static final int btn_radio_off_mtrl = 0x7f080103;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080104;
    public static final int btn_radio_on_mtrl = 0x7f080105;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080106;
    /**
     * The six design_ fields are contiguous, 0x7f0802ec through 0x7f0802f1, and are followed by a
     * wide jump to the next group.
     */
    public static final int design_bottom_navigation_item_background = 0x7f0802ec;
    public static final int design_fab_background = 0x7f0802ed;
    public static final int design_ic_visibility = 0x7f0802ee;
    public static final int design_ic_visibility_off = 0x7f0802ef;
    public static final int design_password_eye = 0x7f0802f0;
    public static final int design_snackbar_background = 0x7f0802f1;
    /**
     * The four ic_mtrl_ fields run without gaps from 0x7f080462 through 0x7f080465.
     */
    public static final int ic_mtrl_checked_circle = 0x7f080462;
    public static final int ic_mtrl_chip_checked_black = 0x7f080463;
    public static final int ic_mtrl_chip_checked_circle = 0x7f080464;
    public static final int ic_mtrl_chip_close_circle = 0x7f080465;
    /**
     * The material_ic_ values skip 0x7f0806f5 and 0x7f0806f6. keyboard_arrow_left ends the first
     * run at 0x7f0806f4, and keyboard_arrow_right restarts at 0x7f0806f7.
     */
    public static final int material_ic_calendar_black_24dp = 0x7f0806f1;
    public static final int material_ic_clear_black_24dp = 0x7f0806f2;
    public static final int material_ic_edit_black_24dp = 0x7f0806f3;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0806f4;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0806f7;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0806f8;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0806f9;
    /**
     * The nine mtrl_ fields fill 0x7f080700 through 0x7f080708 without gaps. navigation_empty_icon
     * then jumps to 0x7f08070f, leaving the six values 0x7f080709 to 0x7f08070e unnamed.
     */
    public static final int mtrl_dialog_background = 0x7f080700;
    public static final int mtrl_dropdown_arrow = 0x7f080701;
    public static final int mtrl_ic_arrow_drop_down = 0x7f080702;
    public static final int mtrl_ic_arrow_drop_up = 0x7f080703;
    public static final int mtrl_ic_cancel = 0x7f080704;
    public static final int mtrl_ic_error = 0x7f080705;
    public static final int mtrl_popupmenu_background = 0x7f080706;
    public static final int mtrl_popupmenu_background_dark = 0x7f080707;
    public static final int mtrl_tabs_default_indicator = 0x7f080708;
    public static final int navigation_empty_icon = 0x7f08070f;
    /**
     * Declared as a blank final with no initializer, so it is not a compile-time constant. Other
     * classes load it at run time rather than inlining it, and it cannot serve as a switch case
     * label. Java requires it to be assigned exactly once; the static block does this with
     * 0x7f080710, the value directly after navigation_empty_icon.
     */
    public static final int nc_base_ic_close_black;
    /**
     * The notification_ run has holes: no field uses 0x7f0807cb, 0x7f0807d2 or 0x7f0807d4 through
     * 0x7f0807d6. notify_panel_notification_icon_bg at 0x7f0807da follows notification_tile_bg at
     * 0x7f0807d9 directly.
     */
    public static final int notification_action_background = 0x7f0807ca;
    public static final int notification_bg = 0x7f0807cc;
    public static final int notification_bg_low = 0x7f0807cd;
    public static final int notification_bg_low_normal = 0x7f0807ce;
    public static final int notification_bg_low_pressed = 0x7f0807cf;
    public static final int notification_bg_normal = 0x7f0807d0;
    public static final int notification_bg_normal_pressed = 0x7f0807d1;
    public static final int notification_icon_background = 0x7f0807d3;
    public static final int notification_template_icon_bg = 0x7f0807d7;
    public static final int notification_template_icon_low_bg = 0x7f0807d8;
    public static final int notification_tile_bg = 0x7f0807d9;
    public static final int notify_panel_notification_icon_bg = 0x7f0807da;
    /**
     * The 33 qmui_ fields are contiguous and cover every value from 0x7f08087d to 0x7f08089d, so
     * their order by name matches their order by value one for one.
     */
    public static final int qmui_divider = 0x7f08087d;
    public static final int qmui_divider_bottom_bitmap = 0x7f08087e;
    public static final int qmui_divider_top_bitmap = 0x7f08087f;
    public static final int qmui_icon_checkbox_checked = 0x7f080880;
    public static final int qmui_icon_checkbox_normal = 0x7f080881;
    public static final int qmui_icon_checkmark = 0x7f080882;
    public static final int qmui_icon_chevron = 0x7f080883;
    public static final int qmui_icon_notify_done = 0x7f080884;
    public static final int qmui_icon_notify_error = 0x7f080885;
    public static final int qmui_icon_notify_info = 0x7f080886;
    public static final int qmui_icon_popup_close = 0x7f080887;
    public static final int qmui_icon_popup_close_with_bg = 0x7f080888;
    public static final int qmui_icon_pull_down = 0x7f080889;
    public static final int qmui_icon_quick_action_more_arrow_left = 0x7f08088a;
    public static final int qmui_icon_quick_action_more_arrow_right = 0x7f08088b;
    public static final int qmui_icon_scroll_bar = 0x7f08088c;
    public static final int qmui_icon_switch_checked = 0x7f08088d;
    public static final int qmui_icon_switch_normal = 0x7f08088e;
    public static final int qmui_icon_tip_new = 0x7f08088f;
    public static final int qmui_icon_topbar_back = 0x7f080890;
    public static final int qmui_popup_arrow_down = 0x7f080891;
    public static final int qmui_popup_bg = 0x7f080892;
    public static final int qmui_s_checkbox = 0x7f080893;
    public static final int qmui_s_icon_switch = 0x7f080894;
    public static final int qmui_s_list_item_bg_1 = 0x7f080895;
    public static final int qmui_s_list_item_bg_2 = 0x7f080896;
    public static final int qmui_s_switch_thumb = 0x7f080897;
    public static final int qmui_s_switch_track = 0x7f080898;
    public static final int qmui_switch_thumb = 0x7f080899;
    public static final int qmui_switch_thumb_checked = 0x7f08089a;
    public static final int qmui_switch_track = 0x7f08089b;
    public static final int qmui_switch_track_checked = 0x7f08089c;
    public static final int qmui_tips_point = 0x7f08089d;
    /**
     * The last three values are spread out. test_custom_background sits at 0x7f0809b3, and the 11
     * values 0x7f0809b4 through 0x7f0809be lie unused before tooltip_frame_dark at 0x7f0809bf.
     */
    public static final int test_custom_background = 0x7f0809b3;
    public static final int tooltip_frame_dark = 0x7f0809bf;
    public static final int tooltip_frame_light = 0x7f0809c0;

    static {
        // The static initializer runs once, when the class is initialized. Reading this field from
        // another class triggers that initialization first, so such callers see 0x7f080710 and
        // never the default zero.
        nc_base_ic_close_black = 0x7f080710;
    }
}
