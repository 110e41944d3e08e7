package app.library.picker.ui.browser;

/** Decodes the picker's pictures. */
public interface ImageDecoder {
}
