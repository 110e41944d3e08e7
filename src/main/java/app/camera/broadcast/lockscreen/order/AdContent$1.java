/*
 * Supplies a shared no-argument function that resolves one fixed deep-link string through
 * DeepLinks and returns the result; AdContent passes its single INSTANCE to LazyKt.lazy during
 * class initialisation.
 */
package app.camera.broadcast.lockscreen.order;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.deeplink.navigation.DeepLinks;

public final class AdContent$1 extends Lambda<String> implements Function0<String> {
    public static final AdContent$1 INSTANCE = new AdContent$1();

    public AdContent$1() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final String invoke() {
        return DeepLinks.INSTANCE.resolveDeepLink("xapplink://app.example/clean_or_camera?extra_type=1");
    }
}
