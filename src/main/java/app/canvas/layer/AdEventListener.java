package app.canvas.layer;

/**
 * The sharpness group of AppConfig: passes both flags unchanged to FlagPair and adds no state.
 */
public final class AdEventListener extends FlagPair {
    public AdEventListener(boolean baseFlag, boolean paired) {
        super(baseFlag, paired);
    }
}
