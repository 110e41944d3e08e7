package app.photo.studio.edit.tool.effect.blend;

/**
 * The overlay effect of a layer: its type, its strength (process) and the mode (xmode) the type
 * is counted in. Projects saved before xmode existed carry no mode; they are read as mode 1.
 */
public class ImageLoader2 {
    public int type;
    public int process;
    public int xmode;

    /**
     * The mode-1 type of an overlay type saved without a mode. Mode 1 kept the earlier numbering,
     * so the type stays as it was.
     */
    public static int convertType(int type) {
        return type;
    }
}
