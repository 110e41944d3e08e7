package valrirel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The sticker editing canvas under the name the edit pages and layouts use; all of its work is
 * StickerEditView3's.
 */
public class StickerEditView extends StickerEditView3 {

    public StickerEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
