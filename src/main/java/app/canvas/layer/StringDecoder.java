package app.canvas.layer;

/**
 * The highlights group of AppConfig: passes both flags unchanged to FlagPair and adds no state.
 */
public final class StringDecoder extends FlagPair {
    public StringDecoder(boolean baseFlag, boolean paired) {
        super(baseFlag, paired);
    }
}
