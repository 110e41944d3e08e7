/*
 * Builds the body of a face-merge request. It captures the mode, identifiers, checksum and a
 * prepared array of merge infos, then writes them into a given JSONObject whenever it is invoked.
 * Every fill stamps a fresh timestamp in seconds and a random UUID nonce.
 */
package com.filter.camera.lite.tricks;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class FaceMergeRequestFiller extends Lambda implements Function1 {

    public final int selectMode;

    public final String mid;

    public final String thirdAid;

    public final String thirdMid;

    public final String checksum;

    public final JSONArray faceMergeInfos;

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object o) {
        // A non-JSONObject argument fails this cast. A null argument is stopped by the check in
        // fill.
        fill((JSONObject) o);
        return Unit.INSTANCE;
    }

    public FaceMergeRequestFiller(int selectMode, String mid, String thirdAid, String thirdMid, String checksum, JSONArray faceMergeInfos) {
        super(1);
        this.selectMode = selectMode;
        this.mid = mid;
        this.thirdAid = thirdAid;
        this.thirdMid = thirdMid;
        this.checksum = checksum;
        this.faceMergeInfos = faceMergeInfos;
    }

    public final void fill(JSONObject json) {
        Intrinsics.checkNotNullParameter(json, "it");
        try {
            json.put("selectMode", this.selectMode);
            json.put("mid", this.mid);
            json.put("third_aid", this.thirdAid);
            json.put("third_mid", this.thirdMid);
            json.put("checksum", this.checksum);
            // Seconds since the epoch, truncated: 5400 ms gives 5.
            json.put("timestamp", System.currentTimeMillis() / 1000);
            json.put("nonce", UUID.randomUUID().toString());
            // The array held by this filler is put under face_merge_infos, so every fill from this
            // instance refers to that same array.
            json.put("face_merge_infos", this.faceMergeInfos);
        } catch (Throwable thrown) {
            // The exception is rethrown as is, so checked exceptions escape undeclared. Keys put
            // earlier in this call stay set.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
