package app.studio.base.camera.cutout.edit;

import app.camera.core.ui.page.model.renderer.bean.EditRendererBean;

/**
 * The page base of this cutout edit page: whether an edit task is running and the item a reward
 * was last granted for, with the choice it was granted with.
 */
public abstract class AppConfig<P> {
    public boolean taskRunning;
    public EditRendererBean rewardedItem;
    public Object rewardChoice;

    /** The running edit task is done. */
    public void finishTask() {
        taskRunning = false;
    }

    /** Grants the reward for the item. */
    public void applyReward(EditRendererBean item, Object choice) {
        rewardedItem = item;
        rewardChoice = choice;
    }
}
