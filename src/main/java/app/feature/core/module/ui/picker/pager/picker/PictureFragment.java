package app.feature.core.module.ui.picker.pager.picker;

import app.feature.core.module.ui.picker.pager.Sticker;
import app.pager.core.feature.edit.local.cutout.local.StringDecoder;

/**
 * The picker's page of the device's pictures: the cutout pager's local page, in the mode the tab
 * gives (14 the albums, 16 the sticker folder); it keeps the pager's callback.
 */
public class PictureFragment extends StringDecoder {
    public Sticker listener;

    public void setTitle(int mode) {
        setMode(mode);
    }

    public void setListener(Sticker listener) {
        this.listener = listener;
    }
}
