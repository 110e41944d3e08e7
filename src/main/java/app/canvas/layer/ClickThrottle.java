package app.canvas.layer;

/**
 * The mode a layer's render settings (RenderSettings) start at: None.
 */
public enum ClickThrottle {
    None
}
