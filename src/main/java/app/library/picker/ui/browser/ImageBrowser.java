package app.library.picker.ui.browser;

/** Shows a picked picture full size. */
public interface ImageBrowser {
}
