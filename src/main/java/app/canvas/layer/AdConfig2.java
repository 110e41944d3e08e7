package app.canvas.layer;

/**
 * The hue group of AppConfig: passes both flags unchanged to FlagPair and adds no state.
 */
public final class AdConfig2 extends FlagPair {
    public AdConfig2(boolean baseFlag, boolean paired) {
        super(baseFlag, paired);
    }
}
