/*
 * Callback for an async result: a wrapped Result on success, or the Exception on failure.
 */
package app.network;

public interface Callback2<T> {
    void onSuccess(Result<T> result);

    void onFailure(Exception e);
}
