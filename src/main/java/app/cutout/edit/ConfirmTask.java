/*
 * Handles the confirm step of a page edit task. It stops early when the task has no image loader,
 * and otherwise asks the page to confirm. On a yes it stores the loader, marks the task running
 * and finishes it with that loader.
 */
package app.cutout.edit;

import app.studio.core.feature.cutout.edit.CutoutEditPage;

import app.common.core.core.core.tracking.EventTracker;
import app.account.cancel.SwitchConfigKt;
import app.resource.lock.db.ResourceLocks;

public class ConfirmTask implements EventTracker.ThirdPartyLibrary {
    public final PageEditTask task;

    public ConfirmTask(PageEditTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (PageEditTask.getImageLoader(task) == null) {
            return;
        }

        // With the switch off, the loader's resource is locked and the loader is flagged dirty
        // before confirmation is requested; with it on, neither happens.
        if (!SwitchConfigKt.isEnabled()) {
            ResourceLocks.lock(PageEditTask.getImageLoader(task).getResourceId());
            PageEditTask.getImageLoader(task).setDirty(true);
        }

        CutoutEditPage.confirmAndRun(task.page, PageEditTask.getImageLoader(task), confirmed -> {
            if (confirmed) {
                CutoutEditPage.getStore(task.page).open().save(PageEditTask.getImageLoader(task));
                PageEditTask.setRunning(task, true);
                PageEditTask.finishTask(task, PageEditTask.getImageLoader(task));
            }
        });

        // Reached on every path past the null check, whether or not the edit was confirmed.
        CutoutEditPage.clearState(task.page);
    }
}
