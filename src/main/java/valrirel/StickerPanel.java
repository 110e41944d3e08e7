package valrirel;

import android.content.Context;
import android.widget.FrameLayout;

/** The sticker panel the cutout page's menu bar shows. */
public class StickerPanel extends FrameLayout {
    public StickerPanel(Context context) {
        super(context);
    }
}
