package app.filter.blend.node;

import android.graphics.PorterDuff;

/**
 * The blend modes a layer can take. AllInOneBlendNode names the shader program for each, and
 * BlendModeSettings maps its stored codes to them.
 */
public enum BlendMode {
    Normal,
    Dissolve,
    Darken,
    Multiply,
    ColorBurn,
    LinearBurn,
    DarkerColor,
    Lighten,
    Screen,
    ColorDodge,
    LinearDodge,
    LighterColor,
    Overlay,
    SoftLight,
    HardLight,
    VividLight,
    LinearLight,
    PinLight,
    HardMix,
    Difference,
    Exclusion,
    Subtract,
    Divide,
    Hue,
    Saturation,
    Color,
    Luminosity;

    /**
     * The canvas transfer mode that draws this blend, or null where a canvas has none and the
     * layer is drawn over what lies below.
     */
    public PorterDuff.Mode toPorterDuff() {
        switch (this) {
            case Darken:
                return PorterDuff.Mode.DARKEN;
            case Multiply:
                return PorterDuff.Mode.MULTIPLY;
            case Lighten:
                return PorterDuff.Mode.LIGHTEN;
            case Screen:
                return PorterDuff.Mode.SCREEN;
            case LinearDodge:
                return PorterDuff.Mode.ADD;
            case Overlay:
                return PorterDuff.Mode.OVERLAY;
            default:
                return null;
        }
    }
}
