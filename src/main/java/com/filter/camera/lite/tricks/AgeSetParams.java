package com.filter.camera.lite.tricks;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Fills the age-set request (FaceChangeApi.buildCheck): the scored face's checksum, the chosen age
 * step as the single coefficient, and the ages and genders the step was picked for.
 */
public final class AgeSetParams extends Lambda implements Function1 {
    public final String checksum;
    public final String gear;
    public final String previewUrl;
    public final int selectMode;
    public final String age;
    public final String realAge;
    public final String gender;
    public final String faceGender;

    public AgeSetParams(String checksum, String gear, String previewUrl, int selectMode, String age, String realAge, String gender, String faceGender) {
        super(1);
        this.checksum = checksum;
        this.gear = gear;
        this.previewUrl = previewUrl;
        this.selectMode = selectMode;
        this.age = age;
        this.realAge = realAge;
        this.gender = gender;
        this.faceGender = faceGender;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        JSONObject it = (JSONObject) obj;
        try {
            it.put("selectMode", this.selectMode);
            it.put("checksum", this.checksum);
            it.put("coeffs", this.gear);
            // org.json leaves out a key put with null, so a missing age or url is not sent.
            it.put("age", this.age);
            it.put("realAge", this.realAge);
            it.put("gender", this.gender);
            it.put("faceGender", this.faceGender);
            it.put("previewUrl", this.previewUrl);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return Unit.INSTANCE;
    }
}
