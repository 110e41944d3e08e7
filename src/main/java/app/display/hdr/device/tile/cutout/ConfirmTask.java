package app.display.hdr.device.tile.cutout;

import app.base.hdr.hdr.hdr.listener.api.ConfirmListener;
import app.common.base.module.material.model.template.entity.Template;

/** Once the user unlocked the template the task held back, the page switches to it. */
public class ConfirmTask implements ConfirmListener {
    public final PageEditTask task;

    public ConfirmTask(PageEditTask task) {
        this.task = task;
    }

    @Override
    public void onConfirm() {
        final Template page = task.selectedPage;
        if (page == null) {
            return;
        }
        task.editPage.requestSwitch(page, confirmed -> {
            if (confirmed) {
                task.attemptCount = true;
                task.pendingPage = page;
            }
        });
    }
}
