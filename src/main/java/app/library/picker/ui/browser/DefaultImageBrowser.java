package app.library.picker.ui.browser;

/** The picker's own browser, used when the app brings none of its own. */
public class DefaultImageBrowser implements ImageBrowser {
}
