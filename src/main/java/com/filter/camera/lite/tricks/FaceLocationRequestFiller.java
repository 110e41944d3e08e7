/*
 * Holds fixed request values and writes them into a caller-supplied JSONObject when invoked as a
 * one-argument function, returning Unit. Each fill also adds a fresh timestamp in seconds and a
 * random nonce. Two objects filled from the same instance therefore differ in those two keys. The
 * face rectangle goes in as the only element of a face_locations array.
 */
package com.filter.camera.lite.tricks;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class FaceLocationRequestFiller extends Lambda implements Function1 {

    public final int selectMode;

    public final String coeff;

    public final String materialGender;

    public final String checksum;

    public final String materialId;

    public final String activityId;

    public final FaceRect faceRect;

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object o) {
        // The argument must be a JSONObject; anything else fails this cast with
        // ClassCastException.
        fill((JSONObject) o);
        return Unit.INSTANCE;
    }

    public FaceLocationRequestFiller(int selectMode, String coeff, String materialGender, String checksum, String materialId, String activityId, FaceRect faceRect) {
        super(1);
        this.selectMode = selectMode;
        this.coeff = coeff;
        this.materialGender = materialGender;
        this.checksum = checksum;
        this.materialId = materialId;
        this.activityId = activityId;
        this.faceRect = faceRect;
    }

    /**
     * Keys are written in order, and put replaces any value already stored under the same key.
     */
    public final void fill(JSONObject json) {
        Intrinsics.checkNotNullParameter(json, "it");
        try {
            json.put("selectMode", this.selectMode);
            json.put("coeff", this.coeff);
            json.put("material_gender", this.materialGender);
            json.put("checksum", this.checksum);
            // Integer division truncates milliseconds to whole seconds, so 12999 ms becomes 12.
            json.put("timestamp", System.currentTimeMillis() / 1000);
            // A new random UUID string on every call, even for the same filler.
            json.put("nonce", UUID.randomUUID().toString());
            json.put("material_id", this.materialId);
            json.put("activity_id", this.activityId);
            JSONArray faceLocations = new JSONArray();
            // A null faceRect makes this call throw, after the earlier keys are already written.
            faceLocations.put(this.faceRect.toJson());
            json.put("face_locations", faceLocations);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
