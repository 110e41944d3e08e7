/*
 * Builds an EventTracker whose arguments bundle carries the classify id, name and type under fixed
 * keys.
 */
package app.classify;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class ClassifyFragmentFactory {

    public static final EventTracker newInstance(int classifyId, String classifyName, int classifyType) {
        // Only the name is checked for null. The id and type are stored as ints without any range
        // check.
        Intrinsics.checkNotNullParameter(classifyName, "classifyName");
        Bundle bundle = new Bundle();
        bundle.putInt("classify_id", classifyId);
        bundle.putString("classify_name", classifyName);
        bundle.putInt("classify_type", classifyType);
        EventTracker EventTracker = new EventTracker();
        EventTracker.setArguments(bundle);
        return EventTracker;
    }
}
