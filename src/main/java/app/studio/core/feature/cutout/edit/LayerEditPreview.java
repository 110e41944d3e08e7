package app.studio.core.feature.cutout.edit;

import android.text.TextUtils;

import camera.focus.EdgeState;

/** Shows over the page the element picked for the layer edit task it is bound to. */
public class LayerEditPreview {
    public final CutoutEditPage page;
    public String taskId;

    public LayerEditPreview(CutoutEditPage page) {
        this.page = page;
    }

    public void bindTask(String taskId) {
        this.taskId = taskId;
    }

    /** An element picked for another task than the bound one is not shown. */
    public void show(String taskId, EdgeState element) {
        if (TextUtils.equals(this.taskId, taskId)) {
            page.setPreview(element != null ? element.bitmap : null, element != null && element.bitmap != null);
        }
    }
}
