/*
 * Kotlin zero-argument function singleton whose invoke returns a new, empty AppConfig adapter on
 * every call.
 */
package app.ads.banner.view.marquee.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AppContext extends Lambda<AppConfig> implements Function0<AppConfig> {

    public static final AppContext INSTANCE = new AppContext();

    @Override
    public final AppConfig invoke() {
        return new AppConfig();
    }

    public AppContext() {
        // Arity 0 matches Function0.
        super(0);
    }
}
