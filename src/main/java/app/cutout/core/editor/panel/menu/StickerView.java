package app.cutout.core.editor.panel.menu;

import app.ui.page.model.PageState;

/**
 * The cutout panel's menu states: the page shown now, the one shown before it and the background
 * page, and whether layer editing is on (then hidden groups keep their pages).
 */
public class StickerView {
    public static boolean editing;

    public PageState currentState;
    public PageState previousState;
    public PageState backgroundState;

    public static boolean isEditing() {
        return editing;
    }

    public PageState getCurrentState() {
        return currentState;
    }

    public PageState getPreviousState() {
        return previousState;
    }

    public PageState getBackgroundState() {
        return backgroundState;
    }
}
