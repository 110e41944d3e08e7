package app.canvas.layer;

/**
 * The saturation group of AppConfig: passes both flags unchanged to FlagPair and adds no state.
 */
public final class AdError2 extends FlagPair {
    public AdError2(boolean baseFlag, boolean paired) {
        super(baseFlag, paired);
    }
}
