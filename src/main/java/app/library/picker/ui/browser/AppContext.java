package app.library.picker.ui.browser;

/** The app side the picker reaches back to. */
public interface AppContext {
}
