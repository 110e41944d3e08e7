/*
 * Receives renderer-selection events for a CutoutEditPage and drives the page through its static
 * helpers. onLoaded stores the renderer and fragment and registers shutterDelay as the page
 * callback. When that callback runs it may lock the renderer key, then 200 ms later stops the
 * fragment if it is an AppConfig. onSelect either applies the selection to the page's current
 * target or asks the presenter to load it, unless the presenter count has reached 15. close and
 * cancel reset the scale, editor, edit layer and edit mode.
 */
package app.camera.core.ui.cutout.edit;

import app.studio.core.feature.cutout.edit.CutoutEditPage;

import com.lanlevel.cameraaccts.R;

import app.account.cancel.SwitchConfigKt;
import app.camera.core.ui.cutout.contract.AdEventListener;
import app.camera.core.ui.cutout.contract.ProgressView;
import app.camera.core.ui.cutout.edit.device.AppConfig;
import app.camera.core.ui.page.model.renderer.bean.EditRendererBean;
import app.ui.util.ToastUtils;
import app.resource.lock.db.ResourceLocks;
import app.sdk.page.api.event.callback.PageCallbacks;
import app.ui.lifecycle.BasePage;

public class CaptureController implements ProgressView {
    public final CutoutEditPage page;
    public EditRendererBean renderer;
    public BasePage attemptCount;
    public int mode;
    public PageCallbacks.Page shutterDelay;

    public CaptureController(CutoutEditPage o) {
        this.page = o;
        this.renderer = null;
        // The callback reads renderer and attemptCount when it runs, not when it is built, so it
        // sees the latest values that onLoaded stored.
        this.shutterDelay = new PageCallbacks.Page() {
            @Override
            public void run() {
                // Locking is skipped while no renderer has loaded or while
                // SwitchConfigKt.isSwitchOn() is true. Otherwise the renderer's key is locked and
                // the renderer is marked dirty.
                if(CaptureController.this.renderer != null && !SwitchConfigKt.isSwitchOn()) {
                    ResourceLocks.lockResource(CaptureController.this.renderer.getKey());
                    CaptureController.this.renderer.setDirty(true);
                }

                // The stop is deferred 200 ms on the page's handler and applies only when
                // attemptCount is an AppConfig; any other BasePage is left alone.
                CutoutEditPage.getHandler(CaptureController.this.page).postDelayed(() -> {
                    if(CaptureController.this.attemptCount instanceof AppConfig) {
                        ((AppConfig)CaptureController.this.attemptCount).stop();
                    }

                }, 200L);
            }
        };
    }

    @Override
    public void close() {
        // Scale goes to 0 before the editor and layer are cleared, and edit mode ends at 0; cancel
        // runs the same steps.
        CutoutEditPage.dispatchScale(this.page, 0.0F, 0);
        CutoutEditPage.resetEditor(this.page);
        CutoutEditPage.setEditLayer(this.page, null);
        CutoutEditPage.getEditor(this.page).setEditMode(0);
    }

    @Override
    public void setMode(int m) {
        this.mode = m;
    }

    @Override
    public void cancel() {
        CutoutEditPage.dispatchScale(this.page, 0.0F, 0);
        CutoutEditPage.resetEditor(this.page);
        CutoutEditPage.setEditLayer(this.page, null);
        CutoutEditPage.getEditor(this.page).setEditMode(0);
    }

    @Override
    public void onLoaded(EditRendererBean renderer, BasePage fragment) {
        // A null renderer is still stored, but the page's code and function are left unchanged;
        // attemptCount and the callback are set either way.
        this.renderer = renderer;
        if(renderer != null) {
            CutoutEditPage.setCode(this.page, renderer.getKey());
            CutoutEditPage.setFunction(this.page, "glurge");
        }

        this.attemptCount = fragment;
        CutoutEditPage.setCallback(this.page, this.shutterDelay);
    }

    @Override
    public void onSelect(final EditRendererBean target) {
        int count = CutoutEditPage.getPresenter(this.page).getCount();
        // At 15 or more the selection is dropped, and a toast shows the string formatted with 15.
        if(count >= 15) {
            String msg = String.format(CutoutEditPage.getContext(this.page).getResources().getString(R.string.a2g), 15);
            ToastUtils.showToast(CutoutEditPage.getContext(this.page), msg);
        } else {
            // In modes 4 and 5 the page prepares the edit before either branch below runs.
            if(this.mode == 4 || this.mode == 5) {
                this.page.prepareEdit(target);
            }

            // With a target set, the selection's name and key are applied to it and the controller
            // closes; otherwise the presenter loads it into the editor.
            if(CutoutEditPage.getTarget(this.page) != null) {
                CutoutEditPage.applyEdit(this.page, CutoutEditPage.getTarget(this.page), target.getName(), target.getKey());
                this.close();
            } else {
                int fade;
                // Mode 4 passes fade 0 and every other mode passes 2, so mode 5 loads with fade 2.
                if(this.mode != 4) {
                    fade = 2;
                } else {
                    fade = 0;
                }

                CutoutEditPage.getPresenter(this.page).loadEdit(target, CutoutEditPage.getEditor(this.page), fade, () -> {
                    // The page's pending flag is cleared only once the presenter calls back.
                    CutoutEditPage.setPending(this.page, false);
                });
            }

        }
    }

    @Override
    public void onZoom(int mode, float scale, int extra) {
        // The mode argument is ignored; only scale and extra reach the page.
        CutoutEditPage.dispatchScale(this.page, scale, extra);
    }

    @Override
    public void onProgress(int value) {
        AdEventListener.notifyProgress(this, value);
    }
}
