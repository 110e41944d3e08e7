package app.canvas.layer;

/**
 * The shadows group of AppConfig: passes both flags unchanged to FlagPair and adds no state.
 */
public final class ActivityHolder extends FlagPair {
    public ActivityHolder(boolean baseFlag, boolean paired) {
        super(baseFlag, paired);
    }
}
