package app.display.hdr.device.listener;

/**
 * Sets the text to draw, or clears whatever is drawn; the camera preview also tells it where a
 * captured photo was saved, or that it went to the caller's own uri.
 */
public interface TextRenderer {
    void setText(String textToDraw);
    void clear();

    void saveFile(String path);

    void finish();
}
