/*
 * Callback for an operation's outcome: a result, an error or a cancellation.
 */
package com.filter.camera.lite.tricks.avatar.camera.callback;

public interface IllegalStateFailure {
    void onResult(String result);

    void onError(String data, int code, String message);

    void onCancel();
}
