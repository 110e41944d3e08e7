/*
 * Holds the edge state being edited on a cutout page and drives it through the page's controller,
 * editor and preview. load fills imageLoader with a copy of the handing layer's edge state, or an
 * empty one. commit either submits it and resets the editor, or, with switch 22013 on, hands the
 * page a code, a function name and the RetryDelay callback. close cancels instead of submitting,
 * and finishTask lets ConfirmTask commit a confirmed element. imageLoader is the state shared with
 * ConfirmTask, which reads it through getImageLoader.
 */
package app.cutout.edit;

import app.studio.core.feature.cutout.edit.CutoutEditPage;

import app.camera.core.ui.cutout.edit.RetryDelay;
import app.drawing.layers.Layer;
import app.sdk.page.api.event.callback.PageCallbacks;
import app.ui.camera.feature.ad.remote.AbConfig;
import app.ui.contract.Renderer;
import camera.focus.EdgeState;

public class PageEditSession implements Renderer<EdgeState> {
    public final CutoutEditPage page;

    /**
     * Null when no edit is held; nulled by close, by commit's submit branch, by finish and by
     * resetSession.
     */
    public EdgeState imageLoader;
    /**
     * Created once in the constructor and given to the page only by commit's switch branch.
     */
    public PageCallbacks.Page callback;
    /** Set once the user confirmed a locked element (ConfirmTask). */
    public boolean running;

    public PageEditSession(CutoutEditPage page) {
        this.page = page;
        this.callback = new RetryDelay(this);
    }

    public static void resetSession(PageEditSession session) {
        session.clearLoader();
    }

    public static EdgeState getImageLoader(PageEditSession session) {
        return session.imageLoader;
    }

    @Override
    public void close() {
        // Nothing is submitted here: the task is cancelled and the loader dropped.
        CutoutEditPage.getController(page).cancelTask(CutoutEditPage.getTaskId(page), false);
        CutoutEditPage.setPending(page, false);
        CutoutEditPage.getEditor(page).setEditMode(0);
        clearLoader();
    }

    @Override
    public void bind(EdgeState loader) {
        imageLoader = loader;
        CutoutEditPage.getController(page).bind(loader, CutoutEditPage.getTaskId(page));
    }

    @Override
    public void commit() {
        // With switch 22013 on, the page finishes through the enhance callback instead of submitting here
        if (AbConfig.get().isEnabled(String.valueOf(22013))) {
            CutoutEditPage.setCode(page, String.valueOf(22013));
            CutoutEditPage.setFunction(page, "func_enhance");
            // This branch keeps imageLoader, so ConfirmTask can still read it later.
            CutoutEditPage.setCallback(page, callback);
        } else {
            // Submit must come before clearLoader, since it passes imageLoader; reversed, it would
            // submit null.
            CutoutEditPage.getController(page)
                    .submit(CutoutEditPage.getLayerId(page), CutoutEditPage.getTaskId(page), imageLoader);
            CutoutEditPage.finishEdit(page);
            CutoutEditPage.setPending(page, false);
            CutoutEditPage.getEditor(page).setEditMode(0);
            clearLoader();
        }
    }

    public static void setRunning(PageEditSession session, boolean running) {
        session.running = running;
    }

    /** A confirmed element is committed as the session's own. */
    public static void finishTask(PageEditSession session, EdgeState element) {
        // commit reads imageLoader, so the element has to be stored first.
        session.imageLoader = element;
        session.commit();
    }

    /** Ends the session after the page reopened its item (RetryDelay). */
    public void finish() {
        running = false;
        clearLoader();
    }

    public final void clearLoader() {
        imageLoader = null;
    }

    @Override
    public EdgeState currentLoader() {
        Layer layer = CutoutEditPage.getEditor(page).getHandingLayer();
        // With no handing layer, a fresh EdgeState is returned, so this never yields null.
        return layer != null ? layer.getEdgeState() : new EdgeState();
    }

    @Override
    public void load() {
        CutoutEditPage.getPreview(page).bindTask(CutoutEditPage.getTaskId(page));
        CutoutEditPage.getController(page).attach(CutoutEditPage.getEditor(page), CutoutEditPage.getPreview(page));
        // Because currentLoader never returns null, the copy branch below is the one taken, and
        // imageLoader ends up holding a copy rather than the layer's own object.
        EdgeState data = currentLoader();
        imageLoader = data;
        // A null loader is replaced by an empty EdgeState rather than loaded.
        imageLoader = data != null ? data.copy() : new EdgeState();
    }

    @Override
    public void notifyChange() {
        CutoutEditPage.notifyChanged(page);
    }
}
