/*
 * Defines named int constants and nothing else, with no methods and no instance state. Most are
 * compile-time constants listed in name order, and their values rise along that order. The
 * exceptions are iv_tab_icon and tv_tab_title, which get their values in the static block, and a
 * closing upper-case group that carries the smallest values, out of order. No two constants share
 * a value, so a number maps back to at most one name.
 */
package app.download.ids;

/**
 * The class is final, so it cannot be extended, and every member is static, so code reads
 * DownloadIds.name without an instance. Every constant except the two set in the static block is a
 * compile-time constant that javac copies into each class using it. Changing a value here
 * therefore needs those classes rebuilt before they see it.
 */
public final class DownloadIds {

    /**
     * This is the first entry of the name-ordered block. From here through wrap_content each value
     * is larger than the one above, with gaps: for example, accessibility_custom_action_9 is
     * 0x7f0a003a and action_bar is 0x7f0a0040.
     */
    public static final int accessibility_action_clickable_span = 0x7f0a001a;
    /**
     * The 32 custom action constants, with suffixes 0 to 31, take the 32 consecutive values
     * 0x7f0a001b to 0x7f0a003a in string order of their names, so the suffix is not an offset. For
     * example, accessibility_custom_action_10 is 0x7f0a001d, while accessibility_custom_action_2
     * is 0x7f0a0027 rather than 0x7f0a001d.
     */
    public static final int accessibility_custom_action_0 = 0x7f0a001b;
    public static final int accessibility_custom_action_1 = 0x7f0a001c;
    public static final int accessibility_custom_action_10 = 0x7f0a001d;
    public static final int accessibility_custom_action_11 = 0x7f0a001e;
    public static final int accessibility_custom_action_12 = 0x7f0a001f;
    public static final int accessibility_custom_action_13 = 0x7f0a0020;
    public static final int accessibility_custom_action_14 = 0x7f0a0021;
    public static final int accessibility_custom_action_15 = 0x7f0a0022;
    public static final int accessibility_custom_action_16 = 0x7f0a0023;
    public static final int accessibility_custom_action_17 = 0x7f0a0024;
    public static final int accessibility_custom_action_18 = 0x7f0a0025;
    public static final int accessibility_custom_action_19 = 0x7f0a0026;
    public static final int accessibility_custom_action_2 = 0x7f0a0027;
    public static final int accessibility_custom_action_20 = 0x7f0a0028;
    public static final int accessibility_custom_action_21 = 0x7f0a0029;
    public static final int accessibility_custom_action_22 = 0x7f0a002a;
    public static final int accessibility_custom_action_23 = 0x7f0a002b;
    public static final int accessibility_custom_action_24 = 0x7f0a002c;
    public static final int accessibility_custom_action_25 = 0x7f0a002d;
    public static final int accessibility_custom_action_26 = 0x7f0a002e;
    public static final int accessibility_custom_action_27 = 0x7f0a002f;
    public static final int accessibility_custom_action_28 = 0x7f0a0030;
    public static final int accessibility_custom_action_29 = 0x7f0a0031;
    public static final int accessibility_custom_action_3 = 0x7f0a0032;
    public static final int accessibility_custom_action_30 = 0x7f0a0033;
    public static final int accessibility_custom_action_31 = 0x7f0a0034;
    public static final int accessibility_custom_action_4 = 0x7f0a0035;
    public static final int accessibility_custom_action_5 = 0x7f0a0036;
    public static final int accessibility_custom_action_6 = 0x7f0a0037;
    public static final int accessibility_custom_action_7 = 0x7f0a0038;
    public static final int accessibility_custom_action_8 = 0x7f0a0039;
    public static final int accessibility_custom_action_9 = 0x7f0a003a;
    public static final int action_bar = 0x7f0a0040;
    public static final int action_bar_activity_content = 0x7f0a0041;
    public static final int action_bar_container = 0x7f0a0042;
    public static final int action_bar_root = 0x7f0a0043;
    public static final int action_bar_spinner = 0x7f0a0044;
    public static final int action_bar_subtitle = 0x7f0a0045;
    public static final int action_bar_title = 0x7f0a0046;
    public static final int action_container = 0x7f0a0048;
    public static final int action_context_bar = 0x7f0a0049;
    public static final int action_divider = 0x7f0a004a;
    public static final int action_image = 0x7f0a004b;
    public static final int action_menu_divider = 0x7f0a004c;
    public static final int action_menu_presenter = 0x7f0a004d;
    public static final int action_mode_bar = 0x7f0a004e;
    public static final int action_mode_bar_stub = 0x7f0a004f;
    public static final int action_mode_close_button = 0x7f0a0050;
    public static final int action_text = 0x7f0a0051;
    /**
     * The name actions sorts after every action_ name because the underscore character comes
     * before lowercase s, which is why it follows action_text with a larger value.
     */
    public static final int actions = 0x7f0a0053;
    public static final int activity_chooser_view_content = 0x7f0a0054;
    public static final int add = 0x7f0a0063;
    public static final int alertTitle = 0x7f0a0072;
    public static final int async = 0x7f0a009a;
    public static final int blocking = 0x7f0a00ca;
    public static final int buttonPanel = 0x7f0a0100;
    public static final int checkbox = 0x7f0a014b;
    public static final int checked = 0x7f0a014c;
    public static final int chronometer = 0x7f0a015a;
    public static final int content = 0x7f0a01a9;
    public static final int contentPanel = 0x7f0a01aa;
    public static final int custom = 0x7f0a01cf;
    public static final int customPanel = 0x7f0a01d0;
    public static final int decor_content_parent = 0x7f0a01dd;
    public static final int default_activity_button = 0x7f0a01de;
    public static final int dialog_button = 0x7f0a01eb;
    public static final int edit_query = 0x7f0a0228;
    public static final int expand_activities_button = 0x7f0a0277;
    public static final int expanded_menu = 0x7f0a0278;
    public static final int forever = 0x7f0a02ea;
    public static final int group_divider = 0x7f0a030b;
    public static final int home = 0x7f0a0331;
    public static final int icon = 0x7f0a033e;
    public static final int icon_group = 0x7f0a0341;
    public static final int image = 0x7f0a034c;
    public static final int info = 0x7f0a0377;
    public static final int italic = 0x7f0a037f;
    public static final int line1 = 0x7f0a06da;
    public static final int line3 = 0x7f0a06db;
    public static final int listMode = 0x7f0a06dd;
    public static final int list_item = 0x7f0a06de;
    public static final int ll_tap = 0x7f0a073f;
    public static final int message = 0x7f0a079b;
    public static final int multiply = 0x7f0a07d3;
    /**
     * Lower-case none (0x7f0a07e8) and normal (0x7f0a07e9) are separate constants from upper-case
     * NONE (0x7f0a000b) and NORMAL (0x7f0a000c) further down, since Java names are case-sensitive.
     */
    public static final int none = 0x7f0a07e8;
    public static final int normal = 0x7f0a07e9;
    public static final int notification_background = 0x7f0a07f1;
    public static final int notification_main_column = 0x7f0a07fd;
    public static final int notification_main_column_container = 0x7f0a07fe;
    public static final int off = 0x7f0a0807;
    public static final int on = 0x7f0a0808;
    public static final int parentPanel = 0x7f0a0822;
    public static final int progress_circular = 0x7f0a0880;
    public static final int progress_horizontal = 0x7f0a0881;
    public static final int radio = 0x7f0a08d2;
    public static final int right_icon = 0x7f0a090c;
    public static final int right_side = 0x7f0a090e;
    public static final int rtv_msg_tip = 0x7f0a0967;
    public static final int screen = 0x7f0a099d;
    public static final int scrollIndicatorDown = 0x7f0a099f;
    public static final int scrollIndicatorUp = 0x7f0a09a0;
    public static final int scrollView = 0x7f0a09a1;
    public static final int search_badge = 0x7f0a09a4;
    public static final int search_bar = 0x7f0a09a5;
    public static final int search_button = 0x7f0a09a6;
    public static final int search_close_btn = 0x7f0a09a7;
    public static final int search_edit_frame = 0x7f0a09a8;
    public static final int search_go_btn = 0x7f0a09a9;
    public static final int search_mag_icon = 0x7f0a09ab;
    public static final int search_plate = 0x7f0a09ac;
    public static final int search_src_text = 0x7f0a09ad;
    public static final int search_voice_btn = 0x7f0a09ae;
    public static final int select_dialog_listview = 0x7f0a09c5;
    public static final int shortcut = 0x7f0a09da;
    public static final int spacer = 0x7f0a0a03;
    public static final int split_action_bar = 0x7f0a0a0c;
    public static final int src_atop = 0x7f0a0a12;
    public static final int src_in = 0x7f0a0a13;
    public static final int src_over = 0x7f0a0a14;
    public static final int submenuarrow = 0x7f0a0a2f;
    public static final int submit_area = 0x7f0a0a30;
    public static final int tabMode = 0x7f0a0a42;
    /**
     * The tag_ entries occupy a short run of values from 0x7f0a0a46 to 0x7f0a0a54, with gaps
     * between some of them.
     */
    public static final int tag_accessibility_actions = 0x7f0a0a46;
    public static final int tag_accessibility_clickable_spans = 0x7f0a0a47;
    public static final int tag_accessibility_heading = 0x7f0a0a48;
    public static final int tag_accessibility_pane_title = 0x7f0a0a49;
    public static final int tag_screen_reader_focusable = 0x7f0a0a4e;
    public static final int tag_transition_group = 0x7f0a0a52;
    public static final int tag_unhandled_key_event_manager = 0x7f0a0a53;
    public static final int tag_unhandled_key_listeners = 0x7f0a0a54;
    public static final int text = 0x7f0a0a5f;
    public static final int text2 = 0x7f0a0a60;
    public static final int textSpacerNoButtons = 0x7f0a0a62;
    public static final int textSpacerNoTitle = 0x7f0a0a63;
    public static final int time = 0x7f0a0a79;
    public static final int title = 0x7f0a0a7e;
    public static final int titleDividerNoCustom = 0x7f0a0a80;
    public static final int title_template = 0x7f0a0a8a;
    public static final int topPanel = 0x7f0a0aa1;
    public static final int unchecked = 0x7f0a0c46;
    public static final int uniform = 0x7f0a0c48;
    public static final int up = 0x7f0a0c4a;
    public static final int wrap_content = 0x7f0a0cc9;
    /**
     * These two are blank finals, given their values only in the static block below, so unlike the
     * other fields they are not compile-time constants. Other classes read them at run time
     * instead of inlining them, and they cannot serve as case labels in a switch statement. Each
     * must be assigned exactly once in that block or the class does not compile.
     */
    public static final int iv_tab_icon;
    public static final int tv_tab_title;
    /**
     * The upper-case group is not in name order, and all its values lie below
     * accessibility_action_clickable_span at 0x7f0a001a, from BLOCK at 0x7f0a0001 to TRIANGLE at
     * 0x7f0a0018. None of them repeats a value used elsewhere in the class.
     */
    public static final int NONE = 0x7f0a000b;
    public static final int NORMAL = 0x7f0a000c;
    public static final int TRIANGLE = 0x7f0a0018;
    public static final int BLOCK = 0x7f0a0001;
    public static final int LEFT = 0x7f0a0009;
    public static final int RIGHT = 0x7f0a000e;
    public static final int TOP = 0x7f0a0015;
    public static final int BOTTOM = 0x7f0a0003;
    public static final int SELECT = 0x7f0a000f;
    public static final int BOTH = 0x7f0a0002;

    static {
        // This block runs once when the class is initialized. iv_tab_icon's 0x7f0a0466 lies
        // between italic and line1, and tv_tab_title's 0x7f0a0c10 lies between topPanel and
        // unchecked, so neither clashes with an entry above.
        iv_tab_icon = 0x7f0a0466;
        tv_tab_title = 0x7f0a0c10;
    }

}
