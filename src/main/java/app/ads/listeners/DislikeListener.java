/*
 * Callbacks for a dislike choice, giving the selected position and value, or for its cancellation.
 */
package app.ads.listeners;

public interface DislikeListener {
    void onSelected(int position, String value);

    void onCancel();
}
