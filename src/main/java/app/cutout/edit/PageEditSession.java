/*
 * Drives one cutout edit on a page as a Renderer. load binds the preview and controller to the
 * page's task id and takes the loader from the layer being handled, and bind swaps in a given
 * loader. commit either submits that loader or, with switch 22013 on, registers the RetryDelay
 * callback built in the constructor. close and the submit path both drop the loader, so it must be
 * set again through load or bind before another submit.
 */
package app.cutout.edit;

import app.studio.core.feature.cutout.edit.CutoutEditPage;

import app.common.core.core.core.tracking.EventTracker;
import app.photo.core.feature.canvas.layer.Layer;
import app.photo.core.feature.page.contract.LayerOperationListener;
import app.ui.contract.Renderer;
import app.photo.core.feature.page.cutout.model.ImageLoader2;

public class PageEditSession implements Renderer {
    public final CutoutEditPage page;

    public ImageLoader2 imageLoader;
    /**
     * Built once per session and handed to the page only when commit takes the switch path.
     */
    public EventTracker.ThirdPartyLibrary callback;

    public PageEditSession(CutoutEditPage page) {
        this.page = page;
        this.callback = new RetryDelay(this);
    }

    public static void resetSession(PageEditSession session) {
        session.clearLoader();
    }

    public static ImageLoader2 getImageLoader(PageEditSession session) {
        return session.imageLoader;
    }

    @Override
    public void close() {
        CutoutEditPage.getController(page).cancelTask(CutoutEditPage.getTaskId(page), false);
        CutoutEditPage.cancelPending(page);
        CutoutEditPage.getEditor(page).setEditMode(0);
        clearLoader();
    }

    @Override
    public void bind(ImageLoader2 loader) {
        imageLoader = loader;
        CutoutEditPage.getController(page).bind(loader, CutoutEditPage.getTaskId(page));
    }

    @Override
    public void commit() {
        // With switch 22013 on, the page finishes through the enhance callback instead of submitting here
        if (EventTracker.flags.isEnabled(String.valueOf(22013))) {
            CutoutEditPage.setCode(page, String.valueOf(22013));
            CutoutEditPage.setFunction(page, "func_enhance");
            CutoutEditPage.setCallback(page, callback);
        } else {
            // Submits under the page's layer and task ids, then tears down like close does, except
            // that the controller's task is not cancelled.
            CutoutEditPage.getController(page)
                    .submit(CutoutEditPage.getLayerId(page), CutoutEditPage.getTaskId(page), imageLoader);
            CutoutEditPage.finishEdit(page);
            CutoutEditPage.cancelPending(page);
            CutoutEditPage.getEditor(page).setEditMode(0);
            clearLoader();
        }
    }

    public final void clearLoader() {
        imageLoader = null;
    }

    @Override
    public ImageLoader2 currentLoader() {
        Layer layer = CutoutEditPage.getEditor(page).getHandingLayer();
        // With no handled layer a new empty ImageLoader2 is returned; a layer whose data holds a
        // null loader still yields null.
        return layer != null ? layer.getData().loader : new ImageLoader2();
    }

    @Override
    public void load() {
        CutoutEditPage.getPreview(page).bindTask(CutoutEditPage.getTaskId(page));
        CutoutEditPage.getController(page).attach(CutoutEditPage.getEditor(page), CutoutEditPage.getPreview(page));
        ImageLoader2 data = currentLoader();
        imageLoader = data;
        // Replaces the raw layer loader stored just above with the result of data.load(), or a new
        // ImageLoader2 when the layer gave null.
        imageLoader = data != null ? data.load() : new ImageLoader2();
    }

    @Override
    public void notifyChange() {
        LayerOperationListener.notifyChange(this);
    }
}
