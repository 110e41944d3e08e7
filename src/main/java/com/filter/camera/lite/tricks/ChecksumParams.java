/*
 * Fills a JSONObject with request parameters when it is invoked as a Kotlin one-argument function.
 * invoke casts its argument and hands it to apply, which always writes selectMode and writes
 * checksum only when fortuneDetection is false.
 */
package com.filter.camera.lite.tricks;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ChecksumParams extends Lambda implements Function1 {
    public final String checksum;
    public final boolean fortuneDetection;
    public final int selectMode;

    public ChecksumParams(int i, boolean z, String checksum) {
        super(1);
        this.selectMode = i;
        this.fortuneDetection = z;
        this.checksum = checksum;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        apply((JSONObject) obj);
        return Unit.INSTANCE;
    }

    public final void apply(JSONObject it) {
        try {
            it.put("selectMode", this.selectMode);
            // With fortuneDetection true the object gets selectMode alone; with false and checksum
            // "x" it gets both selectMode and checksum "x".
            if (!this.fortuneDetection) {
                it.put("checksum", this.checksum);
            }
        } catch (JSONException e) {
            // sneakyThrow never returns normally; the throw keyword is there only to satisfy the
            // compiler.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked after erasure, so the original JSONException escapes unchanged.
        throw (T) thrown;
    }
}
