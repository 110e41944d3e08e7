/*
 * Writes selectMode, a comma-joined coeffs string and, unless skipChecksum is true, checksum into
 * the JSONObject passed to invoke, which casts it and delegates to apply before returning Unit.
 * Its fields and output match CoeffsParams key for key.
 */
package com.filter.camera.lite.tricks;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CoeffsParamsCopy extends Lambda implements Function1 {
    public final String checksum;
    public final List<Integer> coeffs;
    public final int selectMode;
    public final boolean skipChecksum;

    /**
     * The parameter order is selectMode, coeffs, skipChecksum, checksum; the list is stored by
     * reference, so later changes to it show up in the next apply.
     */
    public CoeffsParamsCopy(int i, List<Integer> coeffs, boolean z, String str) {
        super(1);
        this.selectMode = i;
        this.coeffs = coeffs;
        this.skipChecksum = z;
        this.checksum = str;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        // A non-JSONObject argument fails here with a ClassCastException.
        apply((JSONObject) obj);
        return Unit.INSTANCE;
    }

    public final void apply(JSONObject it) {
        try {
            it.put("selectMode", this.selectMode);
            // A list [10, 20] yields "10,20"; with the limit at -1, the "..." marker is never
            // used.
            it.put("coeffs", CollectionsKt.joinToString(this.coeffs, ",", "", "", -1, "...", null));
            if (!this.skipChecksum) {
                it.put("checksum", this.checksum);
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
