/*
 * Supplies the starting value for the manager's lazily created listener list. It is a shared
 * singleton lambda that returns a new empty ArrayList each time it is invoked.
 */
package app.splash;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class UserAttributionManager$1 extends Lambda<List<Function1<? super UserAttributionManager.AttributionType, ? extends Unit>>> implements Function0<List<Function1<? super UserAttributionManager.AttributionType, ? extends Unit>>> {
    public static final UserAttributionManager$1 INSTANCE = new UserAttributionManager$1();

    public UserAttributionManager$1() {
        super(0);
    }

    @Override
    public final List<Function1<? super UserAttributionManager.AttributionType, ? extends Unit>> invoke() {
        // A mutable list is needed because listeners are appended to it and removed from it while
        // queued.
        return (List)(new ArrayList());
    }
}
