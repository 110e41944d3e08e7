/*
 * Single-method callback that receives one result value of type T.
 */
package app.ui.loading;

public interface Callback2<T> {
    void onResult(T value);
}
