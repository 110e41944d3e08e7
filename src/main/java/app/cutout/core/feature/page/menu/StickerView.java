package app.cutout.core.feature.page.menu;

import android.content.Context;
import android.util.AttributeSet;

import app.camera.base.feature.cutout.edit.editor.BackgroundEditor;
import app.cutout.menu.NavigationHistory;
import valrirel.StickerEditView;

/**
 * The cutout background page's editor: the sticker editor with the page's undo history and the
 * editor of its background.
 */
public class StickerView extends StickerEditView {
    public final NavigationHistory navigationHistory = new NavigationHistory();
    public final BackgroundEditor editor = new BackgroundEditor();

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationHistory getNavigationHistory() {
        return navigationHistory;
    }

    public BackgroundEditor getEditor() {
        return editor;
    }
}
