package app.renratro.photo;

/**
 * 方法返回结果回调
 */
public interface FaceCallback {

    /**
     * The two picked pictures (top and bottom) each carry a path; the generate click carries nothing.
     */
    void onTopImageSelected(String imagePath);

    void onGenerateClick();

    void onBottomImageSelected(String imagePath);
}
