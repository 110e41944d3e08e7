/*
 * Adds eight per-layer flags, all public and mutable, to the visibility flag kept by StickerView.
 * The first constructor argument goes to the superclass and the rest map to fields in parameter
 * order. Seven of the eight flags have setters, while within this class faceFusionResultLive is
 * written only by the constructor.
 */
package app.canvas.layer;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ImageLoader2 extends StickerView {
    public boolean attemptCount;
    public boolean enhancedFlag;
    public boolean faceFusionFlag;
    public boolean faceFusionResultLive;
    public boolean invertedFlag;
    public boolean sharpenedFlag;
    public boolean smoothedFlag;
    public boolean tintedFlag;

    public ImageLoader2(boolean visible, boolean enhanced, boolean smoothed, boolean inverted, boolean faceFusion, boolean sharpened, boolean attemptCount, boolean tinted, boolean faceFusionResultLive) {
        super(visible);
        this.enhancedFlag = enhanced;
        this.smoothedFlag = smoothed;
        this.invertedFlag = inverted;
        this.faceFusionFlag = faceFusion;
        this.sharpenedFlag = sharpened;
        this.attemptCount = attemptCount;
        this.tintedFlag = tinted;
        this.faceFusionResultLive = faceFusionResultLive;
    }

    public final boolean isEnhanced() {
        return this.enhancedFlag;
    }

    public final void setEnhanced(boolean z) {
        this.enhancedFlag = z;
    }

    public final boolean isSmoothed() {
        return this.smoothedFlag;
    }

    public final void setSmoothed(boolean z) {
        this.smoothedFlag = z;
    }

    public final boolean isInverted() {
        return this.invertedFlag;
    }

    public final void setInverted(boolean z) {
        this.invertedFlag = z;
    }

    public final boolean isTinted() {
        return this.tintedFlag;
    }

    public final void setTinted(boolean z) {
        this.tintedFlag = z;
    }

    public final boolean isSharpened() {
        return this.sharpenedFlag;
    }

    public final void setSharpened(boolean z) {
        this.sharpenedFlag = z;
    }

    /**
     * Reads faceFusionFlag, the value written by setFaceFusion, not the field of the same name;
     * that field is read by isFaceFusionResultLive.
     */
    public final boolean faceFusionResultLive() {
        return this.faceFusionFlag;
    }

    public final void setFaceFusion(boolean value) {
        this.faceFusionFlag = value;
    }

    /**
     * Returns a boolean despite the name; it holds the seventh constructor argument.
     */
    public final boolean attemptCount() {
        return this.attemptCount;
    }

    public final void setAttemptCount(boolean z) {
        this.attemptCount = z;
    }

    public final boolean isFaceFusionResultLive() {
        return this.faceFusionResultLive;
    }

    // Defaults constructor: each set bit in i replaces the matching argument with false.
    public ImageLoader2(boolean z, boolean z2, boolean z3, boolean z4, boolean z5, boolean z6, boolean z7, boolean z8, boolean z9, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bits 1 to 256 run over the nine arguments in order: visible, enhanced, smoothed,
        // inverted, faceFusion, sharpened, attemptCount, tinted, faceFusionResultLive. For
        // example, i = 16 forces only faceFusion to false, and DimenUtils passes 511 so all nine
        // come out false.
        this((i & 1) != 0 ? false : z, (i & 2) != 0 ? false : z2, (i & 4) != 0 ? false : z3, (i & 8) != 0 ? false : z4, (i & 16) != 0 ? false : z5, (i & 32) != 0 ? false : z6, (i & 64) != 0 ? false : z7, (i & 128) != 0 ? false : z8, (i & 256) != 0 ? false : z9);
    }
}
