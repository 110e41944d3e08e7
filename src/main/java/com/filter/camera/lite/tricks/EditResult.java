package com.filter.camera.lite.tricks;

/**
 * One face found in a photo by the face-score request: a Face, built from the fields of the
 * request's answer (same fields, in the same order).
 */
public final class EditResult extends Face {

    /**
     * The face's id, gender, ages, score and text, its rect in the photo, the size of the photo the
     * rect refers to, and the request's checksum, rate, fortune and id.
     */
    public EditResult(int id, String gender, int age, int realAge, int score, String desc, FaceRect faceRect,
                      int imageWidth, int imageHeight, String checksum, String rate, FaceFortune fortune, String requestId) {
        super(id, gender, age, realAge, score, desc, faceRect, imageWidth, imageHeight, checksum, rate, fortune, requestId);
    }
}
