package app.camera.core.context;

/** The context a popup was opened in; PopupManager keeps the current one. */
public class AppContext {
}
