package app.camera.core.ui.cutout.contract;

import app.camera.core.ui.page.model.renderer.bean.EditRendererBean;
import app.ui.lifecycle.BasePage;

/** The callbacks of the cutout editor's renderer panel (app.camera.core.ui.cutout.edit.CaptureController). */
public interface ProgressView {
    void close();

    void setMode(int mode);

    void cancel();

    /** A renderer finished loading in the panel's page. */
    void onLoaded(EditRendererBean renderer, BasePage page);

    void onSelect(EditRendererBean renderer);

    void onZoom(int mode, float scale, int index);

    void onProgress(int value);
}
