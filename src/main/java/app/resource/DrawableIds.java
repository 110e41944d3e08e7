/*
 * Holds int ids for drawable resources, one public static final field per name, so other code can
 * pass a named constant instead of a literal number. The values rise strictly in declaration order
 * and no two fields share a value. All but two fields get their value where they are declared;
 * those two are blank finals filled in by the static block at the end.
 */
package app.resource;

/**
 * Declared final and holding only static members, so it is used through its fields rather than
 * through instances.
 */
public final class DrawableIds
{

    /**
     * Each value initialized on its declaration line is a compile-time constant, so javac copies
     * the number into every class that reads it; after changing one, those classes must be
     * recompiled or they keep the old number.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230734;

    /**
     * Ids in this run climb by exactly one per field: 2131230734 above, 2131230735 here,
     * 2131230736 next.
     */
    public static final int abc_action_bar_item_background_material = 2131230735;

    public static final int abc_btn_borderless_material = 2131230736;

    public static final int abc_btn_check_material = 2131230737;

    public static final int abc_btn_check_material_anim = 2131230738;

    /**
     * The 000 and 015 suffixes change nothing about numbering; this pair stays consecutive at
     * 2131230739 and 2131230740.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230739;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230740;

    public static final int abc_btn_colored_material = 2131230741;

    public static final int abc_btn_default_mtrl_shape = 2131230742;

    public static final int abc_btn_radio_material = 2131230743;

    public static final int abc_btn_radio_material_anim = 2131230744;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230745;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230746;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230747;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230748;

    public static final int abc_cab_background_internal_bg = 2131230749;

    public static final int abc_cab_background_top_material = 2131230750;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230751;

    public static final int abc_control_background_material = 2131230752;

    public static final int abc_dialog_material_background = 2131230753;

    public static final int abc_edit_text_material = 2131230754;

    public static final int abc_ic_ab_back_material = 2131230755;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230756;

    public static final int abc_ic_clear_material = 2131230757;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230758;

    public static final int abc_ic_go_search_api_material = 2131230759;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230760;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230761;

    public static final int abc_ic_menu_overflow_material = 2131230762;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230763;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230764;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230765;

    public static final int abc_ic_search_api_material = 2131230766;

    public static final int abc_ic_voice_search_api_material = 2131230767;

    public static final int abc_item_background_holo_dark = 2131230768;

    public static final int abc_item_background_holo_light = 2131230769;

    public static final int abc_list_divider_material = 2131230770;

    public static final int abc_list_divider_mtrl_alpha = 2131230771;

    public static final int abc_list_focused_holo = 2131230772;

    public static final int abc_list_longpressed_holo = 2131230773;

    public static final int abc_list_pressed_holo_dark = 2131230774;

    public static final int abc_list_pressed_holo_light = 2131230775;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230776;

    public static final int abc_list_selector_background_transition_holo_light = 2131230777;

    public static final int abc_list_selector_disabled_holo_dark = 2131230778;

    public static final int abc_list_selector_disabled_holo_light = 2131230779;

    public static final int abc_list_selector_holo_dark = 2131230780;

    public static final int abc_list_selector_holo_light = 2131230781;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230782;

    public static final int abc_popup_background_mtrl_mult = 2131230783;

    public static final int abc_ratingbar_indicator_material = 2131230784;

    public static final int abc_ratingbar_material = 2131230785;

    public static final int abc_ratingbar_small_material = 2131230786;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230787;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230788;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230789;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230790;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230791;

    public static final int abc_seekbar_thumb_material = 2131230792;

    public static final int abc_seekbar_tick_mark_material = 2131230793;

    public static final int abc_seekbar_track_material = 2131230794;

    public static final int abc_spinner_mtrl_am_alpha = 2131230795;

    public static final int abc_spinner_textfield_background_material = 2131230796;

    /**
     * The run breaks here: the field above holds 2131230796 and this one 2131230799, so 2131230797
     * and 2131230798 belong to no field in this class.
     */
    public static final int abc_switch_thumb_material = 2131230799;

    public static final int abc_switch_track_mtrl_alpha = 2131230800;

    public static final int abc_tab_indicator_material = 2131230801;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230802;

    public static final int abc_text_cursor_material = 2131230803;

    /**
     * Another gap: 2131230803 above and 2131230807 here, so three values have no field.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230807;

    public static final int abc_textfield_default_mtrl_alpha = 2131230808;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;

    public static final int abc_textfield_search_material = 2131230811;

    public static final int abc_vector_test = 2131230812;

    /**
     * The ids jump from 2131230812 to 2131230829, so code must not assume that one id plus one
     * names the next field.
     */
    public static final int avd_hide_password = 2131230829;

    public static final int avd_show_password = 2131230830;

    /**
     * A larger jump follows the pair above, from 2131230830 to 2131230973.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230973;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230974;

    public static final int btn_checkbox_unchecked_mtrl = 2131230975;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230976;

    public static final int btn_radio_off_mtrl = 2131230979;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131230980;

    public static final int btn_radio_on_mtrl = 2131230981;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131230982;

    /**
     * The ids jump again, from 2131230982 to 2131231468.
     */
    public static final int design_bottom_navigation_item_background = 2131231468;

    public static final int design_fab_background = 2131231469;

    public static final int design_ic_visibility = 2131231470;

    public static final int design_ic_visibility_off = 2131231471;

    public static final int design_password_eye = 2131231472;

    public static final int design_snackbar_background = 2131231473;

    public static final int ic_mtrl_checked_circle = 2131231842;

    public static final int ic_mtrl_chip_checked_black = 2131231843;

    public static final int ic_mtrl_chip_checked_circle = 2131231844;

    public static final int ic_mtrl_chip_close_circle = 2131231845;

    public static final int mtrl_dialog_background = 2131232512;

    public static final int mtrl_dropdown_arrow = 2131232513;

    public static final int mtrl_ic_arrow_drop_down = 2131232514;

    public static final int mtrl_ic_arrow_drop_up = 2131232515;

    public static final int mtrl_ic_cancel = 2131232516;

    public static final int mtrl_ic_error = 2131232517;

    public static final int mtrl_popupmenu_background = 2131232518;

    public static final int mtrl_popupmenu_background_dark = 2131232519;

    public static final int mtrl_tabs_default_indicator = 2131232520;

    /**
     * This field stands alone: the run above ends at 2131232520 and the next field starts at
     * 2131232714.
     */
    public static final int navigation_empty_icon = 2131232527;

    public static final int notification_action_background = 2131232714;

    /**
     * 2131232715 is skipped between the field above and this one, so this run is not contiguous.
     */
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

    /**
     * The longest run starts here at 2131232893 and climbs by one through 2131232925, counting the
     * two fields filled in by the static block.
     */
    public static final int qmui_divider = 2131232893;

    public static final int qmui_divider_bottom_bitmap = 2131232894;

    public static final int qmui_divider_top_bitmap = 2131232895;

    public static final int qmui_icon_checkbox_checked = 2131232896;

    public static final int qmui_icon_checkbox_normal = 2131232897;

    public static final int qmui_icon_checkmark = 2131232898;

    public static final int qmui_icon_chevron = 2131232899;

    public static final int qmui_icon_notify_done = 2131232900;

    public static final int qmui_icon_notify_error = 2131232901;

    public static final int qmui_icon_notify_info = 2131232902;

    public static final int qmui_icon_popup_close = 2131232903;

    public static final int qmui_icon_popup_close_with_bg = 2131232904;

    public static final int qmui_icon_pull_down = 2131232905;

    public static final int qmui_icon_quick_action_more_arrow_left = 2131232906;

    public static final int qmui_icon_quick_action_more_arrow_right = 2131232907;

    /**
     * Declared without a value; the static block assigns 2131232908, which sits between 2131232907
     * above and 2131232909 below, so declaration order still matches numeric order. Code in other
     * classes reads it at run time, and the first such read triggers initialization of this class.
     */
    public static final int qmui_icon_scroll_bar;

    public static final int qmui_icon_switch_checked = 2131232909;

    public static final int qmui_icon_switch_normal = 2131232910;

    public static final int qmui_icon_tip_new = 2131232911;

    /**
     * Also assigned in the static block, to 2131232912, between 2131232911 above and 2131232913
     * below.
     */
    public static final int qmui_icon_topbar_back;

    public static final int qmui_popup_arrow_down = 2131232913;

    public static final int qmui_popup_bg = 2131232914;

    public static final int qmui_s_checkbox = 2131232915;

    public static final int qmui_s_icon_switch = 2131232916;

    public static final int qmui_s_list_item_bg_1 = 2131232917;

    public static final int qmui_s_list_item_bg_2 = 2131232918;

    public static final int qmui_s_switch_thumb = 2131232919;

    public static final int qmui_s_switch_track = 2131232920;

    public static final int qmui_switch_thumb = 2131232921;

    public static final int qmui_switch_thumb_checked = 2131232922;

    public static final int qmui_switch_track = 2131232923;

    public static final int qmui_switch_track_checked = 2131232924;

    public static final int qmui_tips_point = 2131232925;

    /**
     * 2131233203 is the only value between the end of the run above at 2131232925 and the pair
     * below.
     */
    public static final int test_custom_background = 2131233203;

    public static final int tooltip_frame_dark = 2131233215;

    /**
     * This is the highest id in the class, 2131233216; every value is positive and below the int
     * limit of 2147483647, so none overflows.
     */
    public static final int tooltip_frame_light = 2131233216;

    // These two ids are set at class initialization, so they are not compile-time constants
    static
    {
        // Each blank final must be assigned exactly once before initialization ends; dropping
        // either line or assigning twice is a compile error.
        qmui_icon_scroll_bar = 2131232908;
        qmui_icon_topbar_back = 2131232912;
    }
}
