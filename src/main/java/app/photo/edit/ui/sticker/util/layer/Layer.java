package app.photo.edit.ui.sticker.util.layer;

import app.photo.edit.ui.history.panel.EditPage;

/**
 * A tool that works on one sticker layer. Choosing it again while it is open keeps it open and
 * shows it.
 */
public class Layer extends EditPage {

    @Override
    public int getLayoutId() {
        return 0;
    }

    public void onSelected() {
        setVisible(true);
    }
}
