/*
 * Stateless no-argument function used as the dismiss callback for the home interstitial; invoking
 * it does nothing and returns Unit.
 */
package app.ads2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DismissHandler extends Lambda implements Function0 {


    public static final DismissHandler INSTANCE = new DismissHandler();

    public DismissHandler() {
        super(0);
    }

    @Override
    public Object invoke() {
        handle();
        return Unit.INSTANCE;
    }

    public final void handle() {
    }
}
