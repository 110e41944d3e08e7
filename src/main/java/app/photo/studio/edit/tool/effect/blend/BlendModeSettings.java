package app.photo.studio.edit.tool.effect.blend;

/**
 * How a layer blends into the picture below it: its brightness and tone, and the edge mode.
 */
public class BlendModeSettings {
    public float brightness;
    public int edge;
    public float tone;
}
