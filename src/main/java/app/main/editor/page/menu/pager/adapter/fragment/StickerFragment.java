package app.main.editor.page.menu.pager.adapter.fragment;

import app.camera.studio.feature.resource.data.model.context.AppContext;
import app.main.editor.page.menu.pager.adapter.Sticker;
import app.pager.core.feature.edit.local.cutout.local.StringDecoder;

/**
 * The menu pager's photo page: the cutout pager's local page of the device's pictures, in the mode
 * the page's type gives (14 the albums, 16 the sticker folder); a picked picture goes to the listener.
 */
public class StickerFragment extends StringDecoder {
    public int type;
    public Sticker stickerListener;

    public void setType(int type) {
        this.type = type;
        setMode(type);
    }

    public void setStickerListener(Sticker stickerListener) {
        this.stickerListener = stickerListener;
        setSticker((item, mode) -> stickerListener.onStickerAdded(new AppContext(item.path, "3"), type));
    }
}
