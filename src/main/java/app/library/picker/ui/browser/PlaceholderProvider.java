package app.library.picker.ui.browser;

/** Gives the picker's placeholder layouts. */
public interface PlaceholderProvider {
}
