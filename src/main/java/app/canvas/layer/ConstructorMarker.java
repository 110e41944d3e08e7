package app.canvas.layer;

/**
 * The contrast group of AppConfig: passes both flags unchanged to FlagPair and adds no state.
 */
public final class ConstructorMarker extends FlagPair {
    public ConstructorMarker(boolean baseFlag, boolean paired) {
        super(baseFlag, paired);
    }
}
