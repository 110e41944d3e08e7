/*
 * Holds named int ID constants for other code to refer to, with no methods and no state beyond
 * these fields. Most fields are initialized inline as compile-time constants, while three are
 * blank finals assigned in the static block at the end, which changes how other classes see them.
 */
package app.ui.base;

/**
 * 控件 ID 常量
 */
public final class StickerView {

    /**
     * Values rise strictly from the top of the class to the bottom, in step with the order of the
     * names, so no value is shared by two names; there are gaps, for example 2131361850 is
     * followed by 2131361856, so neighbouring names do not differ by a fixed step.
     */
    public static final int accessibility_action_clickable_span = 2131361818;

    /**
     * The 32 custom action constants, suffixes 0 to 31, follow the string order of their names,
     * not the number in the suffix: _0 is 2131361819, _1 is 2131361820, _10 is 2131361821, and _2
     * only comes after _19.
     */
    public static final int accessibility_custom_action_0 = 2131361819;

    public static final int accessibility_custom_action_1 = 2131361820;

    public static final int accessibility_custom_action_10 = 2131361821;

    public static final int accessibility_custom_action_11 = 2131361822;

    public static final int accessibility_custom_action_12 = 2131361823;

    public static final int accessibility_custom_action_13 = 2131361824;

    public static final int accessibility_custom_action_14 = 2131361825;

    public static final int accessibility_custom_action_15 = 2131361826;

    public static final int accessibility_custom_action_16 = 2131361827;

    public static final int accessibility_custom_action_17 = 2131361828;

    public static final int accessibility_custom_action_18 = 2131361829;

    public static final int accessibility_custom_action_19 = 2131361830;

    /**
     * Twelve above _0 (2131361819 + 12 = 2131361831), because eleven names starting with _1 sort
     * before _2; a value therefore cannot be computed as _0 plus the suffix.
     */
    public static final int accessibility_custom_action_2 = 2131361831;

    public static final int accessibility_custom_action_20 = 2131361832;

    public static final int accessibility_custom_action_21 = 2131361833;

    public static final int accessibility_custom_action_22 = 2131361834;

    public static final int accessibility_custom_action_23 = 2131361835;

    public static final int accessibility_custom_action_24 = 2131361836;

    public static final int accessibility_custom_action_25 = 2131361837;

    public static final int accessibility_custom_action_26 = 2131361838;

    public static final int accessibility_custom_action_27 = 2131361839;

    public static final int accessibility_custom_action_28 = 2131361840;

    public static final int accessibility_custom_action_29 = 2131361841;

    public static final int accessibility_custom_action_3 = 2131361842;

    public static final int accessibility_custom_action_30 = 2131361843;

    public static final int accessibility_custom_action_31 = 2131361844;

    public static final int accessibility_custom_action_4 = 2131361845;

    public static final int accessibility_custom_action_5 = 2131361846;

    public static final int accessibility_custom_action_6 = 2131361847;

    public static final int accessibility_custom_action_7 = 2131361848;

    public static final int accessibility_custom_action_8 = 2131361849;

    public static final int accessibility_custom_action_9 = 2131361850;

    /**
     * After the last custom action, 2131361850, the next value is 2131361856, a gap of six.
     */
    public static final int action_bar = 2131361856;

    public static final int action_bar_activity_content = 2131361857;

    public static final int action_bar_container = 2131361858;

    public static final int action_bar_root = 2131361859;

    public static final int action_bar_spinner = 2131361860;

    public static final int action_bar_subtitle = 2131361861;

    public static final int action_bar_title = 2131361862;

    public static final int action_container = 2131361864;

    public static final int action_context_bar = 2131361865;

    public static final int action_divider = 2131361866;

    public static final int action_image = 2131361867;

    public static final int action_menu_divider = 2131361868;

    public static final int action_menu_presenter = 2131361869;

    public static final int action_mode_bar = 2131361870;

    public static final int action_mode_bar_stub = 2131361871;

    public static final int action_mode_close_button = 2131361872;

    public static final int action_text = 2131361873;

    public static final int actions = 2131361875;

    public static final int activity_chooser_view_content = 2131361876;

    public static final int add = 2131361891;

    public static final int alertTitle = 2131361906;

    public static final int async = 2131361946;

    public static final int blocking = 2131361994;

    public static final int buttonPanel = 2131362048;

    public static final int checkbox = 2131362123;

    public static final int checked = 2131362124;

    public static final int chronometer = 2131362138;

    /**
     * A separate field from the platform's android.R.id.content that BaseActivity looks up;
     * nothing in this class ties the two together.
     */
    public static final int content = 2131362217;

    public static final int contentPanel = 2131362218;

    public static final int custom = 2131362255;

    public static final int customPanel = 2131362256;

    public static final int decor_content_parent = 2131362269;

    public static final int default_activity_button = 2131362270;

    public static final int dialog_button = 2131362283;

    public static final int edit_query = 2131362344;

    public static final int expand_activities_button = 2131362423;

    public static final int expanded_menu = 2131362424;

    public static final int forever = 2131362538;

    public static final int fragment_container_view_tag = 2131362540;

    public static final int group_divider = 2131362571;

    public static final int home = 2131362609;

    public static final int icon = 2131362622;

    public static final int icon_group = 2131362625;

    public static final int image = 2131362636;

    public static final int immersion_fits_layout_overlap = 2131362670;

    public static final int immersion_navigation_bar_view = 2131362671;

    public static final int immersion_status_bar_view = 2131362672;

    public static final int info = 2131362679;

    public static final int italic = 2131362687;

    public static final int item_touch_helper_previous_elevation = 2131362693;

    /**
     * Jumps from 2131362693 on the line above to 2131363546, a step of 853.
     */
    public static final int line1 = 2131363546;

    public static final int line3 = 2131363547;

    public static final int listMode = 2131363549;

    public static final int list_item = 2131363550;

    public static final int message = 2131363739;

    public static final int multiply = 2131363795;

    public static final int none = 2131363816;

    public static final int normal = 2131363817;

    public static final int notification_background = 2131363825;

    public static final int notification_main_column = 2131363837;

    public static final int notification_main_column_container = 2131363838;

    public static final int off = 2131363847;

    public static final int on = 2131363848;

    public static final int parentPanel = 2131363874;

    /**
     * Declared without an initializer, so as a blank final it is assigned exactly once, in the
     * static block; it is therefore not a constant variable, javac does not copy its value into
     * other classes, and it cannot be a switch case label.
     */
    public static final int pb_loading;

    /**
     * At 2131363968 it follows pb_loading's 2131363885, so the ascending order holds across the
     * fields set in the static block as well.
     */
    public static final int progress_circular = 2131363968;

    public static final int progress_horizontal = 2131363969;

    public static final int radio = 2131364050;

    public static final int right_icon = 2131364108;

    public static final int right_side = 2131364110;

    public static final int screen = 2131364253;

    public static final int scrollIndicatorDown = 2131364255;

    public static final int scrollIndicatorUp = 2131364256;

    public static final int scrollView = 2131364257;

    public static final int search_badge = 2131364260;

    public static final int search_bar = 2131364261;

    public static final int search_button = 2131364262;

    public static final int search_close_btn = 2131364263;

    public static final int search_edit_frame = 2131364264;

    public static final int search_go_btn = 2131364265;

    public static final int search_mag_icon = 2131364267;

    public static final int search_plate = 2131364268;

    public static final int search_src_text = 2131364269;

    public static final int search_voice_btn = 2131364270;

    public static final int select_dialog_listview = 2131364293;

    public static final int shortcut = 2131364314;

    public static final int spacer = 2131364355;

    public static final int special_effects_controller_view_tag = 2131364356;

    public static final int split_action_bar = 2131364364;

    public static final int src_atop = 2131364370;

    public static final int src_in = 2131364371;

    public static final int src_over = 2131364372;

    public static final int submenuarrow = 2131364399;

    public static final int submit_area = 2131364400;

    public static final int tabMode = 2131364418;

    public static final int tag_accessibility_actions = 2131364422;

    public static final int tag_accessibility_clickable_spans = 2131364423;

    public static final int tag_accessibility_heading = 2131364424;

    public static final int tag_accessibility_pane_title = 2131364425;

    public static final int tag_on_apply_window_listener = 2131364427;

    public static final int tag_on_receive_content_listener = 2131364428;

    public static final int tag_on_receive_content_mime_types = 2131364429;

    public static final int tag_screen_reader_focusable = 2131364430;

    public static final int tag_state_description = 2131364431;

    public static final int tag_transition_group = 2131364434;

    public static final int tag_unhandled_key_event_manager = 2131364435;

    public static final int tag_unhandled_key_listeners = 2131364436;

    public static final int tag_window_insets_animation_callback = 2131364437;

    public static final int text = 2131364447;

    public static final int text2 = 2131364448;

    public static final int textSpacerNoButtons = 2131364450;

    public static final int textSpacerNoTitle = 2131364451;

    public static final int time = 2131364473;

    public static final int title = 2131364478;

    public static final int titleDividerNoCustom = 2131364480;

    public static final int title_template = 2131364490;

    /**
     * Another blank final, assigned in the static block, with the same limits as pb_loading.
     */
    public static final int toast;

    public static final int topPanel = 2131364513;

    /**
     * Assigned 2131364770 in the static block, which fits between topPanel (2131364513) and
     * unchecked (2131364934) in the ascending order.
     */
    public static final int tv_message;

    public static final int unchecked = 2131364934;

    public static final int uniform = 2131364936;

    public static final int up = 2131364938;

    public static final int view_tree_lifecycle_owner = 2131365030;

    public static final int view_tree_saved_state_registry_owner = 2131365031;

    public static final int view_tree_view_model_store_owner = 2131365032;

    public static final int visible_removing_fragment_view_tag = 2131365039;

    /**
     * At 2131365065, the highest value in the class.
     */
    public static final int wrap_content = 2131365065;

    static {
        // Runs once, when the class is initialized, so reading pb_loading, toast or tv_message
        // triggers that initialization and fetches the stored value at run time; readers of these
        // three need no recompiling when they change, unlike readers of the inline-initialized
        // fields, whose values are copied in at compile time.
        pb_loading = 2131363885;
        toast = 2131364496;
        tv_message = 2131364770;
    }
}
