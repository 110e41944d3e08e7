package app.display.hdr.device.listener;

/**
 * Sets the text to draw, or clears whatever is drawn.
 */
public interface TextRenderer {
    void setText(String textToDraw);
    void clear();
}
