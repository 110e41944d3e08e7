package app.album.bucket.ui;

/**
 * Told by the album grid when its list starts settling (loading pauses) and when it is idle again
 * (loading resumes).
 */
public interface PhotoAdapter {

    void pauseLoading();

    void resumeLoading();
}
