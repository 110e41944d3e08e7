package valrirel;

import app.font.AdEventObserver;
import app.font.StringUtils;
import app.font.Unit;

/**
 * What a sticker is made from: its kind, the picture and thumbnail resources, and how it is
 * unlocked. As an entry of the watermark list it also has the list's name (its key), the tab it
 * stands under (category), a count and, for a picture of the user's own, its file path.
 */
public class StickerOptions extends StringUtils {
    public Unit kind;
    public int resId;
    public int thumbResId;
    public AdEventObserver unlockType;
    public String category;
    public String filePath;

    public StickerOptions(Unit kind, int resId, int thumbResId, AdEventObserver unlockType) {
        this("", null, kind, resId, thumbResId, unlockType, 0);
    }

    public StickerOptions(String name, String category, Unit kind, int resId, int thumbResId,
                          AdEventObserver unlockType, int count) {
        super(name, resId, count);
        this.kind = kind;
        this.resId = resId;
        this.thumbResId = thumbResId;
        this.unlockType = unlockType;
        this.category = category;
    }

    public int getResId() {
        return resId;
    }

    public Unit getKind() {
        return kind;
    }

    public String getFilePath() {
        return filePath;
    }
}
