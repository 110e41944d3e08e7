/*
 * Declares a generic void callback that receives one value of type T.
 */
package example.app.ui.callback;

public interface ImageLoader2<T> {

    void load(T value);
}
