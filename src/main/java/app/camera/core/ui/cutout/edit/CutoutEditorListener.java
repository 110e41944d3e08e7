package app.camera.core.ui.cutout.edit;

import app.camera.core.ui.page.model.renderer.bean.EditRendererBean;
import app.studio.core.feature.cutout.edit.CutoutEditPage;

/** The cutout page, its loaded renderer and the target that FocusDelay resets or flushes. */
public class CutoutEditorListener {
    public final CutoutEditPage page;
    public EditRendererBean renderer;
    public Object target;

    public CutoutEditorListener(CutoutEditPage page) {
        this.page = page;
    }
}
