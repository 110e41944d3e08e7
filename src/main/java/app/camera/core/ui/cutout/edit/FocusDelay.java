/*
 * Page callback that locks the listener's renderer key and marks it dirty, unless there is no
 * renderer or SwitchConfigKt.isSwitchOn() is true. Then, 200 ms later on the page handler, it
 * resets or flushes the listener's target depending on its type.
 */
package app.camera.core.ui.cutout.edit;

import app.studio.core.feature.cutout.edit.CutoutEditPage;

import app.account.cancel.SwitchConfigKt;
import app.camera.core.ui.cutout.edit.ad.AdConfig2;
import app.camera.core.ui.cutout.edit.ad.StringDecoder;
import app.resource.lock.db.ResourceLocks;
import app.sdk.page.api.event.callback.PageCallbacks;

public class FocusDelay implements PageCallbacks.Page {
    public final CutoutEditorListener listener;

    public FocusDelay(CutoutEditorListener o) {
        this.listener = o;
    }

    @Override
    public void run() {
        if(this.listener.renderer != null && !SwitchConfigKt.isSwitchOn()) {
            ResourceLocks.lockResource(this.listener.renderer.getKey());
            this.listener.renderer.setDirty(true);
        }

        CutoutEditPage.getHandler(this.listener.page).postDelayed(() -> {
            if(this.listener.target instanceof StringDecoder) {
                ((StringDecoder)this.listener.target).reset();
            }

            // The two type checks are independent, so a target that is both types is reset first
            // and then flushed.
            if(this.listener.target instanceof AdConfig2) {
                ((AdConfig2)this.listener.target).flush();
            }

        }, 200L);
    }
}
