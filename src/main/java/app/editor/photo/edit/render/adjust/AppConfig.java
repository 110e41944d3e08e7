package app.editor.photo.edit.render.adjust;

import app.photo.edit.ui.history.panel.EditPage;

/**
 * One adjustment tool in the tool row (brightness, contrast and the rest). The row draws it from
 * its state; the slider it opens is a page of its own.
 */
public class AppConfig extends EditPage {

    @Override
    public int getLayoutId() {
        return 0;
    }
}
