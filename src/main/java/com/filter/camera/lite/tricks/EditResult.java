package com.filter.camera.lite.tricks;

/**
 * One face found in a photo by the face-score request, as the face pages read it: a Face (same
 * fields, in the same order) with the getters those pages call.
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

    public int getId() {
        return this.age;
    }

    public int getAge() {
        return this.index;
    }

    public int getRealAge() {
        return this.count;
    }

    public int getScore() {
        return this.level;
    }

    public String getDesc() {
        return this.description;
    }

    public FaceRect getRect() {
        return this.location;
    }

    public int getImageWidth() {
        return this.total;
    }

    public int getImageHeight() {
        return this.rank;
    }

    public FaceFortune getFortune() {
        return this.content;
    }

    public String getRequestId() {
        return this.resultId;
    }
}
