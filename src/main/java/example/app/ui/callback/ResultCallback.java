/*
 * Declares a two-outcome callback: onResult gets an ArrayList of T, and onCancel takes no
 * arguments.
 */
package example.app.ui.callback;

import java.util.ArrayList;

public interface ResultCallback<T> {

    void onResult(ArrayList<T> arrayList);

    void onCancel();
}
