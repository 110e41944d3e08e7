package app.ui.core.editor.page.tools.font;

/** A font the text tool offers, as handed to the page that applies it. */
public class FontItem {
}
