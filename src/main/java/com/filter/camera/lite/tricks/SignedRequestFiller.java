/*
 * Adds signing fields to a JSONObject through the Function1 interface. Each fill writes the
 * checksum, a timestamp in seconds and a random nonce, followed by the third-party identifiers and
 * the mode. The stored values never change, but the timestamp and nonce differ on every call.
 */
package com.filter.camera.lite.tricks;

import java.util.UUID;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class SignedRequestFiller extends Lambda implements Function1 {

    public final String checksum;

    public final String thirdMid;

    public final int selectMode;

    public final String thirdAid;

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object o) {
        fill((JSONObject) o);
        return Unit.INSTANCE;
    }

    /**
     * Parameter order differs from field order: thirdAid comes third and selectMode comes last.
     * Callers must pass arguments in that order.
     */
    public SignedRequestFiller(String checksum, String thirdMid, String thirdAid, int selectMode) {
        super(1);
        this.checksum = checksum;
        this.thirdMid = thirdMid;
        this.selectMode = selectMode;
        this.thirdAid = thirdAid;
    }

    public final void fill(JSONObject json) {
        Intrinsics.checkNotNullParameter(json, "it");
        try {
            json.put("checksum", this.checksum);
            // For example, 61500 ms gives 61 seconds; the fraction is dropped.
            json.put("timestamp", System.currentTimeMillis() / 1000);
            json.put("nonce", UUID.randomUUID().toString());
            json.put("third_mid", this.thirdMid);
            json.put("third_aid", this.thirdAid);
            json.put("selectMode", this.selectMode);
        } catch (Throwable thrown) {
            // Failures leave the object partly filled and propagate without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
