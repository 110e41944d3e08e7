/*
 * Combines one visibility flag with nine component objects into a mutable layer state. Unlike
 * AppConfig, the fields are public and non-final, but in this class only visible has a setter. The
 * main constructor rejects null for every object argument. The masked constructor fills each
 * argument left out with a default built through that component's own masked constructor, and the
 * AppConfig default in turn builds its eight components.
 */
package app.canvas.layer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class DimenUtils {
    public boolean visible;
    public AdLoader mSize;
    public BaseFlags mPicture;
    public IndexedFlags mCartoon;
    public ExtraFlags mLut;
    public LayerFlags mLut3d;
    public ImageLoader2 mBlur;
    public AppConfig mAdjust;
    public Sticker mErase;
    public ToggleFlags mBlend;

    /**
     * The nine object arguments are checked in parameter order, and any null throws before a field
     * is set. Visible is a primitive and needs no check.
     */
    public DimenUtils(boolean visible, AdLoader size, BaseFlags picture, IndexedFlags cartoon, ExtraFlags lut, LayerFlags lut3d, ImageLoader2 blur, AppConfig adjust, Sticker erase, ToggleFlags blend) {
        Intrinsics.checkNotNullParameter(size, "size");
        Intrinsics.checkNotNullParameter(picture, "picture");
        Intrinsics.checkNotNullParameter(cartoon, "cartoon");
        Intrinsics.checkNotNullParameter(lut, "lut");
        Intrinsics.checkNotNullParameter(lut3d, "lut3d");
        Intrinsics.checkNotNullParameter(blur, "blur");
        Intrinsics.checkNotNullParameter(adjust, "adjust");
        Intrinsics.checkNotNullParameter(erase, "erase");
        Intrinsics.checkNotNullParameter(blend, "blend");
        this.visible = visible;
        this.mSize = size;
        this.mPicture = picture;
        this.mCartoon = cartoon;
        this.mLut = lut;
        this.mLut3d = lut3d;
        this.mBlur = blur;
        this.mAdjust = adjust;
        this.mErase = erase;
        this.mBlend = blend;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final void setVisible(boolean z) {
        this.visible = z;
    }

    public final AdLoader getSize() {
        return this.mSize;
    }

    public final BaseFlags getPicture() {
        return this.mPicture;
    }

    public final IndexedFlags getCartoon() {
        return this.mCartoon;
    }

    public final ExtraFlags getLut() {
        return this.mLut;
    }

    public final LayerFlags getLut3d() {
        return this.mLut3d;
    }

    public final ImageLoader2 getBlur() {
        return this.mBlur;
    }

    public final AppConfig getAdjust() {
        return this.mAdjust;
    }

    public final Sticker getErase() {
        return this.mErase;
    }

    public final ToggleFlags getBlend() {
        return this.mBlend;
    }

    // Defaults constructor: each set bit in i replaces the matching argument with its default.
    public DimenUtils(boolean z, AdLoader adLoader, BaseFlags appContext, IndexedFlags indexedFlags, ExtraFlags extraFlags, LayerFlags layerFlags, ImageLoader2 imageLoader2, AppConfig appConfig, Sticker labelState, ToggleFlags toggleFlags, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 is visible, and bits 2 to 512 follow the nine objects in order. Each nested
        // default gets a mask with one bit per argument (3, 15, 3, 15, 7, 511, 255, 15, 7), so the
        // AdLoader and ImageLoader2 defaults come out all false and AppConfig builds all eight of
        // its defaults. For example, i = 130 (2 + 128) replaces only size and adjust, and the
        // other eight arguments are used as passed.
        this((i & 1) != 0 ? false : z, (i & 2) != 0 ? new AdLoader(false, false, 3, null) : adLoader, (i & 4) != 0 ? new BaseFlags(false, false, false, false, 15, null) : appContext, (i & 8) != 0 ? new IndexedFlags(false, false, 3, null) : indexedFlags, (i & 16) != 0 ? new ExtraFlags(false, false, false, false, 15, null) : extraFlags, (i & 32) != 0 ? new LayerFlags(false, false, false, 7, null) : layerFlags, (i & 64) != 0 ? new ImageLoader2(false, false, false, false, false, false, false, false, false, 511, null) : imageLoader2, (i & 128) != 0 ? new AppConfig(null, null, null, null, null, null, null, null, 255, null) : appConfig, (i & 256) != 0 ? new Sticker(false, false, null, null, 15, null) : labelState, (i & 512) != 0 ? new ToggleFlags(false, false, false, 7, null) : toggleFlags);
    }
}
