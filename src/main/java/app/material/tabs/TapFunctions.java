/*
 * Chooses which TapView subclass shows a function type, after null-checking context and type. The
 * match is an exact string comparison, so other spellings or casings fall to the general view.
 */
package app.material.tabs;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class TapFunctions {
    public static final TapView create(Context context, String functionType) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(functionType, "functionType");
        // "age_set" gets AlbumBucketFragment. Any other function type gets GeneralTapPositionView.
        return Intrinsics.areEqual(functionType, "age_set") ? new AlbumBucketFragment(context, functionType) : new GeneralTapPositionView(context, functionType);
    }
}
