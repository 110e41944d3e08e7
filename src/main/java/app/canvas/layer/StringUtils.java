package app.canvas.layer;

/**
 * The quality a layer's render settings (RenderSettings) start at: Common.
 */
public enum StringUtils {
    Common
}
