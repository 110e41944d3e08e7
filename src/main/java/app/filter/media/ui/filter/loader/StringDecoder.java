/*
 * Listener for item removal and selection by position, plus a reset.
 */
package app.filter.media.ui.filter.loader;

public interface StringDecoder {
    void onItemRemoved(int position);

    void onItemSelected(int position);

    void onReset();
}
