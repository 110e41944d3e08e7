package app.renratro.photo;

/**
 * 方法返回结果回调
 */
public interface FaceCallback {

    /**
     * Only onSuccess carries a path; onError carries a message, onFailure nothing.
     */
    void onSuccess(String path);

    void onFailure();

    void onError(String error);
}
