package valrirel;

import app.font.AdEventObserver;
import app.font.Unit;

/**
 * What a sticker is made from: its kind, the picture and thumbnail resources, and how it is
 * unlocked.
 */
public class StickerOptions {
    public Unit kind;
    public int resId;
    public int thumbResId;
    public AdEventObserver unlockType;

    public StickerOptions(Unit kind, int resId, int thumbResId, AdEventObserver unlockType) {
        this.kind = kind;
        this.resId = resId;
        this.thumbResId = thumbResId;
        this.unlockType = unlockType;
    }

    public int getResId() {
        return resId;
    }
}
