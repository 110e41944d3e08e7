package app.main.core.ui.editor.listener;

/** Hears about the editor page's work. */
public interface EditorListener {}
