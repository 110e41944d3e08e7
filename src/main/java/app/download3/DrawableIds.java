/*
 * Holds a table of named int identifiers, each a public static final field that callers read by
 * name instead of writing the number itself. Most fields are compile-time constants that the
 * compiler copies into every class that reads them. The two fields assigned in the static
 * initializer are instead read from this class at run time. There is no mutable state, and no call
 * order to follow beyond the class being loaded.
 */
package app.download3;

/**
 * Being final, the class cannot be subclassed, and every member is static, so callers reach fields
 * through the class name rather than an instance.
 */
public final class DrawableIds {
	/**
	 * Every value shares the high half 0x7f08 and differs in the low half, as 0x7f08000e here and
	 * 0x7f08000f next. All values in the class are distinct, so code comparing ids can tell any
	 * two names apart; a new entry needs a low half no other field uses.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha
			= 0x7f08000e;
	public static final int abc_action_bar_item_background_material
			= 0x7f08000f;
	public static final int abc_btn_borderless_material = 0x7f080010;
	public static final int abc_btn_check_material = 0x7f080011;
	/**
	 * Values rise in declaration order but skip numbers, as 0x7f080011 then 0x7f080013 here, so a
	 * field's id cannot be derived from its neighbour by adding one.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080013;
	public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080014;
	public static final int abc_btn_colored_material = 0x7f080015;
	public static final int abc_btn_default_mtrl_shape = 0x7f080016;
	public static final int abc_btn_radio_material = 0x7f080017;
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
	public static final int abc_ic_commit_search_api_mtrl_alpha
			= 0x7f080026;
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
	public static final int abc_list_divider_mtrl_alpha = 0x7f080033;
	public static final int abc_list_focused_holo = 0x7f080034;
	public static final int abc_list_longpressed_holo = 0x7f080035;
	public static final int abc_list_pressed_holo_dark = 0x7f080036;
	public static final int abc_list_pressed_holo_light = 0x7f080037;
	public static final int abc_list_selector_background_transition_holo_dark
			= 0x7f080038;
	public static final int abc_list_selector_background_transition_holo_light
			= 0x7f080039;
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
	public static final int abc_scrubber_control_to_pressed_mtrl_000
			= 0x7f080044;
	public static final int abc_scrubber_control_to_pressed_mtrl_005
			= 0x7f080045;
	public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080046;
	public static final int abc_scrubber_track_mtrl_alpha = 0x7f080047;
	public static final int abc_seekbar_thumb_material = 0x7f080048;
	public static final int abc_seekbar_tick_mark_material = 0x7f080049;
	public static final int abc_seekbar_track_material = 0x7f08004a;
	public static final int abc_spinner_mtrl_am_alpha = 0x7f08004b;
	public static final int abc_spinner_textfield_background_material
			= 0x7f08004c;
	public static final int abc_switch_thumb_material = 0x7f08004f;
	public static final int abc_switch_track_mtrl_alpha = 0x7f080050;
	public static final int abc_tab_indicator_material = 0x7f080051;
	public static final int abc_tab_indicator_mtrl_alpha = 0x7f080052;
	public static final int abc_text_cursor_material = 0x7f080053;
	public static final int abc_textfield_activated_mtrl_alpha = 0x7f080057;
	public static final int abc_textfield_default_mtrl_alpha = 0x7f080058;
	public static final int abc_textfield_search_activated_mtrl_alpha
			= 0x7f080059;
	public static final int abc_textfield_search_default_mtrl_alpha
			= 0x7f08005a;
	public static final int abc_textfield_search_material = 0x7f08005b;
	public static final int abc_vector_test = 0x7f08005c;
	/**
	 * The low half jumps from 0x005c to 0x07ca here, so a numeric range between two fields can
	 * span many values that no name in this class holds.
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
	 * These two are blank finals, declared without a value and assigned once in the static block
	 * below. Without constant initializers they are not compile-time constants, so they cannot be
	 * switch case labels and are not inlined into other classes. Reading either one triggers
	 * initialization of this class.
	 */
	public static final int stat_sys_download_anim;
	public static final int stat_sys_warning;
	/**
	 * These two differ by one, with dark before light, the same order the holo dark and light
	 * pairs above use.
	 */
	public static final int tooltip_frame_dark = 0x7f0809bf;
	public static final int tooltip_frame_light = 0x7f0809c0;

	static {
		// Each blank final must be assigned exactly once here; dropping or repeating an assignment
		// is a compile error. The values keep the rising order, 0x7f080983 then 0x7f080984, both
		// below the tooltip ids.
		stat_sys_download_anim = 0x7f080983;
		stat_sys_warning = 0x7f080984;
	}
}
