/*
 * Page callback that locks a fixed resource key, then 200 ms later reopens the page's item through
 * its loader and resets the page editor.
 */
package app.camera.core.ui.cutout.edit;

import app.studio.core.feature.cutout.edit.CutoutEditPage;

import app.cutout.edit.PageEditSession;
import app.resource.lock.db.ResourceLocks;
import app.sdk.page.api.event.callback.PageCallbacks;

public class RetryDelay implements PageCallbacks.Page {
    public final PageEditSession session;

    public RetryDelay(PageEditSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        // The key is always the number 22013 as a string, whatever the session state.
        ResourceLocks.lockResource(String.valueOf(22013));
        CutoutEditPage.getHandler(this.session.page).postDelayed(() -> {
            // The loader opens first with this session; pending is then cleared, the editor reset
            // to mode 0, and the session is finished last.
            CutoutEditPage.getLoader(this.session.page).open(CutoutEditPage.getItemId(this.session.page), CutoutEditPage.getItemIndex(this.session.page), this.session);
            CutoutEditPage.setPending(this.session.page, false);
            CutoutEditPage.resetEditor(this.session.page);
            CutoutEditPage.getEditor(this.session.page).setEditMode(0);
            this.session.finish();
        }, 200L);
    }
}
