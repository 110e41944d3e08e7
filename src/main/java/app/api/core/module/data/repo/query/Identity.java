/*
 * A stateless function that returns its argument unchanged, so it can serve as a pass-through
 * mapper; a null argument is rejected by the parameter check instead of being returned.
 */
package app.api.core.module.data.repo.query;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class Identity extends Lambda<Object> implements Function1<Object, Object> {
    public static final Identity INSTANCE = new Identity();

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "it");
        return obj;
    }

    public Identity() {
        super(1);
    }
}
