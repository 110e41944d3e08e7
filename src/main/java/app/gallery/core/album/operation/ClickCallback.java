package app.gallery.core.album.operation;

/** The preview screen that hosts the picture pages: a tap on a page reaches it. */
public interface ClickCallback {
    void onClick();
}
