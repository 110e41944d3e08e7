package app.avatar.option.model.feature.cartoon.option.helper;

/**
 * The outcome of one avatar generation: the result, or the failure's message, code and detail,
 * then completion either way.
 */
public interface IllegalStateFailure {
    void onSuccess(String result);

    void onFailure(String message, int code, String detail);

    void onComplete();
}
