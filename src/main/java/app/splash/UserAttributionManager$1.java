package app.splash;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import Encodings.support.EventTracker.Invoker;
import Encodings.support.loader.ParamsTask;
import Encodings.support.EventTracker.AppConfig;

/**
 * Supplies the initial listener list for UserAttributionManager.listeners.
 */
public final class UserAttributionManager$1 extends ParamsTask<List<Invoker<? super UserAttributionManager.AttributionType, ? extends Unit>>> implements AppConfig<List<Invoker<? super UserAttributionManager.AttributionType, ? extends Unit>>> {
    public static final UserAttributionManager$1 INSTANCE = new UserAttributionManager$1();

    public UserAttributionManager$1() {
        super(0);
    }

    @Override
    public final List<Invoker<? super UserAttributionManager.AttributionType, ? extends Unit>> invoke() {
        // This must be a mutable list, because query adds to it and iterator.remove shrinks it.
        return (List)(new ArrayList());
    }
}
