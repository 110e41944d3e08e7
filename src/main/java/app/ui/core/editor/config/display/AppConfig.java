package app.ui.core.editor.config.display;

/** The display settings handed to an editor sticker view. */
public class AppConfig {
}
