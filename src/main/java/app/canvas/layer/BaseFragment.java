package app.canvas.layer;

/**
 * The brightness group of AppConfig: passes both flags unchanged to FlagPair and adds no state.
 */
public final class BaseFragment extends FlagPair {
    public BaseFragment(boolean baseFlag, boolean paired) {
        super(baseFlag, paired);
    }
}
