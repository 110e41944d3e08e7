/*
 * Declares a generic completion callback that receives a List of T values.
 */
package example.app.ui.callback;

import java.util.List;

public interface BaseAdapter<T> {
    void onComplete(List<T> list);
}
