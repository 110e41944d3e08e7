/*
 * When invoked as a Kotlin Function1 on a JSONObject, writes selectMode and a fortune_detection
 * flag into it and returns Unit. invoke does the cast, and apply does the writes.
 */
package com.filter.camera.lite.tricks;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SelectModeParams extends Lambda implements Function1 {
    public final boolean fortuneDetection;
    public final int selectMode;

    public SelectModeParams(int i, boolean z) {
        super(1);
        this.selectMode = i;
        this.fortuneDetection = z;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        apply((JSONObject) obj);
        return Unit.INSTANCE;
    }

    public final void apply(JSONObject it) {
        try {
            it.put("selectMode", this.selectMode);
            // The stored flag is inverted: fortuneDetection true puts fortune_detection false, and
            // false puts true.
            it.put("fortune_detection", !this.fortuneDetection);
        } catch (JSONException e) {
            // This wraps nothing; the checked JSONException is rethrown unchanged through
            // sneakyThrow.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
