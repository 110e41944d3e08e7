package app.filter2;

public class FilterKeys {

    /**
     * These are keys for the adjustment values. The stage numbers start at 1.
     */
    public static String CONTRAST = "contrast";
    public static String SATURATION = "saturation";
    public static String BRIGHTNESS = "brightness";

    public static String LEVELS = "levels";

    /** Where a chain's own picture comes from: a plain picture file or a packed one. */
    public static int TYPE_BITMAP = 1;
    public static int TYPE_COMPRESSED = 2;

    /**
     * The downloaded cartoon filters (FilterManager.createFilter): their chains read the filter
     * file as a plain picture, and their 0–10 control values go to these adjustment keys.
     */
    public static int PARAM_TYPE = TYPE_BITMAP;
    public static String PARAM_STRENGTH = CONTRAST;
    public static String PARAM_OFFSET = BRIGHTNESS;
    public static String PARAM_SCALE = SATURATION;
    public static String PARAM_RADIUS = LEVELS;

    public static int FIRST_STAGE = 1;//第一重滤镜
    public static int SECOND_STAGE = 2;//第二重滤镜

}
