package app.update3;

/**
 * color 资源 id
 */
public final class ColorIds {

    public static final int app_update_accent_color = 2131099681;

    public static final int notification_action_color_filter = 2131100232;
    public static final int notification_icon_bg_color = 2131100233;
    public static final int notification_material_background_media_default_color = 2131100234;
    public static final int primary_text_default_material_dark = 2131100251;
    public static final int ripple_material_light = 2131100351;
    public static final int secondary_text_default_material_dark = 2131100352;
    public static final int secondary_text_default_material_light = 2131100353;
}
