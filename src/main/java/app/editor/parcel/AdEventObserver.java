/*
 * Holds fixed int resource identifiers, one per named entry, with each value's hexadecimal form
 * noted beside it. Callers read them as plain static fields. Most are set where they are declared,
 * while three are blank finals set in the static block below, which changes how the compiler
 * treats them.
 */
package app.editor.parcel;

public final class AdEventObserver {
    /**
     * Each trailing hex comment matches its decimal value, for example 2130771968 is 0x7f010000.
     * The values rise in order but skip some numbers, as between 0x7f01000f and 0x7f010012.
     */
    public static final int abc_fade_in = 2130771968; // 0x7f010000
    public static final int abc_fade_out = 2130771969; // 0x7f010001
    public static final int abc_grow_fade_in_from_bottom = 2130771970; // 0x7f010002
    public static final int abc_popup_enter = 2130771971; // 0x7f010003
    public static final int abc_popup_exit = 2130771972; // 0x7f010004
    public static final int abc_shrink_fade_out_from_bottom = 2130771973; // 0x7f010005
    public static final int abc_slide_in_bottom = 2130771974; // 0x7f010006
    public static final int abc_slide_in_top = 2130771975; // 0x7f010007
    public static final int abc_slide_out_bottom = 2130771976; // 0x7f010008
    public static final int abc_slide_out_top = 2130771977; // 0x7f010009
    public static final int abc_tooltip_enter = 2130771978; // 0x7f01000a
    public static final int abc_tooltip_exit = 2130771979; // 0x7f01000b
    public static final int activity_back_in = 2130771980; // 0x7f01000c
    public static final int activity_back_out = 2130771981; // 0x7f01000d
    public static final int activity_in = 2130771982; // 0x7f01000e
    public static final int activity_out = 2130771983; // 0x7f01000f
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771986; // 0x7f010012
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771987; // 0x7f010013
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771988; // 0x7f010014
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771989; // 0x7f010015
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771990; // 0x7f010016
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771991; // 0x7f010017
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771992; // 0x7f010018
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771993; // 0x7f010019
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771994; // 0x7f01001a
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771995; // 0x7f01001b
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771996; // 0x7f01001c
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771997; // 0x7f01001d
    public static final int design_bottom_sheet_slide_in = 2130772006; // 0x7f010026
    public static final int design_bottom_sheet_slide_out = 2130772007; // 0x7f010027
    public static final int design_snackbar_in = 2130772008; // 0x7f010028
    public static final int design_snackbar_out = 2130772009; // 0x7f010029
    public static final int float_view_fade_in = 2130772018; // 0x7f010032
    public static final int float_view_fade_out = 2130772019; // 0x7f010033
    public static final int fragment_fast_out_extra_slow_in = 2130772020; // 0x7f010034
    public static final int mtrl_bottom_sheet_slide_in = 2130772029; // 0x7f01003d
    public static final int mtrl_bottom_sheet_slide_out = 2130772030; // 0x7f01003e
    public static final int mtrl_card_lowers_interpolator = 2130772031; // 0x7f01003f
    /**
     * This blank final has no initializer here, so it is not a compile-time constant. Callers read
     * it at run time instead of having the number inlined, and it cannot be used as a switch case
     * label.
     */
    public static final int no_animation;
    public static final int slide_in_from_bottom;
    public static final int slide_out_to_bottom;
    /**
     * These two are declared after the blank finals but have initializers, so they stay constants
     * and are inlined into callers like the earlier entries.
     */
    public static final int success_bow_roate = 2130772076; // 0x7f01006c
    public static final int success_mask_layout = 2130772077; // 0x7f01006d

    static {
        // Java requires each blank static final to be assigned exactly once before class
        // initialization ends, so removing any of these three assignments stops the class from
        // compiling.
        no_animation = 2130772034; // 0x7f010042
        slide_in_from_bottom = 2130772067; // 0x7f010063
        slide_out_to_bottom = 2130772069; // 0x7f010065
    }

}
