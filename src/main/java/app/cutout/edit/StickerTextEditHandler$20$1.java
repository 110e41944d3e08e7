/*
 * Reacts to download-store changes for an enclosing edit handler: it may lock the handler's text
 * id as a resource, then refreshes a spiral panel after 200 ms.
 */
package app.cutout.edit;

import app.cutout.core.core.StringUtils;
import app.ui.effects.spiral.SpiralEffectPanel;
import app.download.core.core.core.store.DownloadStore;
import app.resource.lock.db.ResourceLocks;

public class StickerTextEditHandler$20$1 implements DownloadStore.ThirdPartyLibrary {
    public final StickerTextEditHandler$20 handler;

    public StickerTextEditHandler$20$1(StickerTextEditHandler$20 stickerTextEditHandler$20) {
        this.handler = stickerTextEditHandler$20;
    }

    @Override
    public void onChanged() {
        // Locking needs a non-null text id and StringUtils.isAvailable() returning false.
        if (StickerTextEditHandler$20.getTextId(this.handler) != null && !StringUtils.isAvailable()) {
            ResourceLocks.lockResource(String.valueOf(StickerTextEditHandler$20.getTextId(this.handler)));
        }
        // Refresh the panel shortly after, once the change has been applied.
        StickerTextEditHandler.getContainer(this.handler.host).postDelayed(() -> {
            // The panel is read when the delay fires, so a panel swapped in meanwhile is the one
            // checked.
            if (StickerTextEditHandler$20.getPanel(this.handler) instanceof SpiralEffectPanel) {
                ((SpiralEffectPanel) StickerTextEditHandler$20.getPanel(this.handler)).refresh();
            }
        }, 200L);
    }
}
