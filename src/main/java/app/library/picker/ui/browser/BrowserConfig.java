package app.library.picker.ui.browser;

/** The picker browser's settings. */
public interface BrowserConfig {
}
