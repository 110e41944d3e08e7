/*
 * Runs as a page callback that, when the session holds an edge state, asks the page to confirm it,
 * and on approval saves it to the page's store and commits it through the session; with the switch
 * off it first locks the element's resource.
 */
package app.cutout.edit;

import app.studio.core.feature.cutout.edit.CutoutEditPage;

import app.account.cancel.SwitchConfigKt;
import app.resource.lock.db.ResourceLocks;
import app.sdk.page.api.event.callback.PageCallbacks;

public class ConfirmTask implements PageCallbacks.Page {
    public final PageEditSession task;

    public ConfirmTask(PageEditSession task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (PageEditSession.getImageLoader(task) == null) {
            return;
        }

        if (!SwitchConfigKt.isSwitchOn()) {
            // The element is locked and marked dirty before confirmation, so these effects stay
            // even if the user declines.
            ResourceLocks.lockResource(PageEditSession.getImageLoader(task).key);
            PageEditSession.getImageLoader(task).dirty = true;
        }

        CutoutEditPage.confirmAndRun(task.page, PageEditSession.getImageLoader(task), confirmed -> {
            if (confirmed) {
                CutoutEditPage.getStore(task.page).open().save(PageEditSession.getImageLoader(task));
                // Running is set before finishTask, so the flag is already true when commit runs.
                PageEditSession.setRunning(task, true);
                PageEditSession.finishTask(task, PageEditSession.getImageLoader(task));
            }
        });

        // Runs once confirmAndRun returns, whatever the confirmation result.
        CutoutEditPage.clearState(task.page);
    }
}
