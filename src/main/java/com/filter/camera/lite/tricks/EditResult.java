package com.filter.camera.lite.tricks;

/**
 * One face found in a photo by the face-score request: its id, gender, ages, score and text, its
 * rect in the photo, the size of the photo the rect refers to, and the request's checksum, rate,
 * fortune and id.
 */
public final class EditResult {
    public final int id;
    public final String gender;
    public final int age;
    public final int realAge;
    public final int score;
    public final String desc;
    public final FaceRect faceRect;
    public final int imageWidth;
    public final int imageHeight;
    public final String checksum;
    public final String rate;
    public final FaceFortune fortune;
    public final String requestId;

    public EditResult(int id, String gender, int age, int realAge, int score, String desc, FaceRect faceRect,
                      int imageWidth, int imageHeight, String checksum, String rate, FaceFortune fortune, String requestId) {
        this.id = id;
        this.gender = gender;
        this.age = age;
        this.realAge = realAge;
        this.score = score;
        this.desc = desc;
        this.faceRect = faceRect;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.checksum = checksum;
        this.rate = rate;
        this.fortune = fortune;
        this.requestId = requestId;
    }

    public int getId() {
        return id;
    }

    public String getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public int getRealAge() {
        return realAge;
    }

    public int getScore() {
        return score;
    }

    public String getDesc() {
        return desc;
    }

    public FaceRect getFaceRect() {
        return faceRect;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getRate() {
        return rate;
    }

    public FaceFortune getFortune() {
        return fortune;
    }

    public String getRequestId() {
        return requestId;
    }
}
