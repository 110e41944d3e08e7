/*
 * Builds a LayerOperationListener for a function type: it rejects a null context or type, then
 * returns a new AdLoader built from both, whatever the type.
 */
package app.material.tabs;

import android.content.Context;

import com.filter.camera.lite.tricks.tabs.AdLoader;
import com.filter.camera.lite.tricks.tabs.LayerOperationListener;

import kotlin.jvm.internal.Intrinsics;

public final class LayerOperationFactory {
    public static final LayerOperationListener create(Context context, String str) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "functionType");
        return new AdLoader(context, str);
    }
}
