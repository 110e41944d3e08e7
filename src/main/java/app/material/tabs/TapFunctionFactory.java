/*
 * Picks the ResultView for a function type. "age_set" yields an AdEventListener and every other
 * non-null type yields a plain ResultView, each built from the same context and type.
 */
package app.material.tabs;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class TapFunctionFactory {
    public static final ResultView create(Context context, String str) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "functionType");
        if (Intrinsics.areEqual(str, "age_set")) {
            return new AdEventListener(context, str);
        }
        return new ResultView(context, str);
    }
}
