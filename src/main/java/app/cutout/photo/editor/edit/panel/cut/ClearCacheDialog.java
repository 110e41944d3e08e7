package app.cutout.photo.editor.edit.panel.cut;

import android.view.LayoutInflater;
import android.view.View;

import com.bramerel.edit.free.CameraApp;

import app.cutout.photo.editor.edit.menu.StickerView;
import app.editor.adjust.ImageAdjustments;
import app.feature.core.photo.filter.panel.adjust.Layer;
import app.ui.contract.EditView;
import app.ui.lifecycle.PageContract;
import app.ui.page.model.PageState;
import valrirel.StickerEditRelay;
import valrirel.StickerEditView3;

/**
 * The adjust entry's panel: the adjust page listing the entry's sub-entries (brightness, contrast,
 * ...), whose seek bar writes the values into the editor canvas's adjustments.
 */
public class ClearCacheDialog extends Layer implements EditView {
    /** The menu that opened the panel. */
    public final StickerView menu;
    public StickerEditView3 canvas;
    /** The canvas's adjustments when the panel opened, put back on close. */
    public ImageAdjustments opened;

    public ClearCacheDialog(StickerView menu) {
        super(new app.feature.core.photo.filter.sticker.StickerView() {
            @Override
            public PageContract createLoader(PageState state) {
                return menu.getPage(state);
            }

            @Override
            public String getStickerTitle(PageState state) {
                return CameraApp.getGlobalContext().getString(state.titleRes);
            }
        });
        this.menu = menu;
    }

    /** The sub-entries are the menu's entries under this one. */
    @Override
    public void onBind(PageState state) {
        if (state.pages == null) {
            state.pages = menu.getPages(state.id);
        }
        super.onBind(state);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        canvas = StickerEditRelay.instance.getView();
        if (canvas != null) {
            setOperation(this);
        }
        return super.createView(inflater);
    }

    @Override
    public void showState(PageState state) {
    }

    @Override
    public ImageAdjustments getEditRendererBean() {
        return canvas.getEditRendererBean();
    }

    @Override
    public void onAdjustmentsChanged(ImageAdjustments adjustments) {
        canvas.setEditMode(2);
        canvas.setEditRendererBean(adjustments);
    }

    @Override
    public void refreshEditor() {
        opened = canvas.getEditRendererBean().copy();
    }

    @Override
    public void onConfirm() {
        canvas.setEditMode(0);
        canvas.closePanel();
    }

    @Override
    public void close() {
        canvas.setEditRendererBean(opened);
        canvas.setEditMode(0);
        canvas.closePanel();
    }
}
