package app.display.hdr.device.tile.cutout;

import app.base.hdr.hdr.hdr.listener.api.ConfirmListener;
import app.base.hdr.hdr.hdr.listener.api.PageLocks;
import app.common.base.module.material.model.template.entity.Template;

/** Once the user unlocked the template the task held back, its unlock is recorded and the task picks it again. */
public class ConfirmTask implements ConfirmListener {
    public final PageEditTask task;

    public ConfirmTask(PageEditTask task) {
        this.task = task;
    }

    @Override
    public void onConfirm() {
        Template page = task.selectedPage;
        if (page == null) {
            return;
        }
        PageLocks.unlock(page.getId());
        task.onTemplateSelected(page);
    }
}
