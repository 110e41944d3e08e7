/*
 * Listener for an integer value that can change, be set, or be reset.
 */
package app.filter.media.ui.filter.loader;

public interface ValueListener {
    void onReset();

    void onValueChanged(int value);

    void onValueSet(int value);
}
