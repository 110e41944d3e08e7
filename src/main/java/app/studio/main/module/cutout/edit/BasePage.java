package app.studio.main.module.cutout.edit;

import android.view.View;

import app.camera.core.ui.page.model.renderer.bean.EditRendererBean;

/**
 * The page base of this cutout edit page: its root view and the item that opened the unlock
 * dialog, kept until the dialog is done with it.
 */
public abstract class BasePage<P> {
    public View rootView;
    public EditRendererBean pendingDialog;

    /** The dialog is done with the item, so none waits any more. */
    public void dismissDialog(EditRendererBean media) {
        if (pendingDialog == media) {
            pendingDialog = null;
        }
    }
}
