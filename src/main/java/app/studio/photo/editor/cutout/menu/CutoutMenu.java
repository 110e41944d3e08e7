package app.studio.photo.editor.cutout.menu;

import app.studio.photo.editor.cutout.dialog.ClearCacheDialog;

/** The cutout edit page's menu. */
public class CutoutMenu {
    /** A new import dialog. */
    public ClearCacheDialog createDialog() {
        return new ClearCacheDialog();
    }
}
