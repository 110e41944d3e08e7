package valrirel

import app.ad.flow.nativead.sticker.StickerView
import app.ad.flow.nativead.sticker.model.AppConfig

/**
 * A listener that ignores sticker add and change events.
 */
class EmptyStickerListener : StickerView.StickerOperationListener {
    override fun onStickerAdded(index: Int, config: AppConfig?) {}
    override fun onStickerChanged(index: Int, config: AppConfig?, flag: Boolean) {}
}
