/*
 * Holds a mutable set of blur options on top of the Switchable enabled flag: a blur type and a
 * shape type, the float values amount, size, strength and faceFusionResultLive, the integers
 * radius and attemptCount, and a boolean flag. The two enum fields are the only ones checked for
 * null, both in the main constructor and in their setters. The second constructor replaces chosen
 * arguments with defaults according to a bit mask and then passes everything to the main
 * constructor, so the null checks run there as well.
 */
package app.image.crop;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BlurSettings extends Switchable {

    public BlurType blurType;
    public float amount;
    public float size;
    public ShapeType shapeType;
    public int radius;
    public int attemptCount;
    public float strength;
    public float faceFusionResultLive;
    public boolean flag;

    public BlurSettings(boolean enabled, BlurType blurType, float amount, float size, ShapeType shapeType, int radius, int attemptCount, float strength,
                        float faceFusionResultLive, boolean flag) {
        super(enabled);
        // These checks run after super(enabled), so a null blurType or shapeType throws before any
        // blur field is assigned.
        Intrinsics.checkNotNullParameter(blurType, "blurType");
        Intrinsics.checkNotNullParameter(shapeType, "shapeType");
        this.blurType = blurType;
        this.amount = amount;
        this.size = size;
        this.shapeType = shapeType;
        this.radius = radius;
        this.attemptCount = attemptCount;
        this.strength = strength;
        this.faceFusionResultLive = faceFusionResultLive;
        this.flag = flag;
    }

    public final void setBlurType(BlurType blurType) {
        // The check labels the parameter "<set-?>", so an exception thrown here reports that name
        // rather than "blurType".
        Intrinsics.checkNotNullParameter(blurType, "<set-?>");
        this.blurType = blurType;
    }

    public final float faceFusionResultLive() {
        return this.faceFusionResultLive;
    }

    public final int attemptCount() {
        return this.attemptCount;
    }

    public final void setFlag(boolean flag) {
        this.flag = flag;
    }

    public final void setStrength(float strength) {
        this.strength = strength;
    }

    public final ShapeType getShapeType() {
        return this.shapeType;
    }

    public final BlurType getBlurType() {
        return this.blurType;
    }

    public final int getRadius() {
        return this.radius;
    }

    public final void setFaceFusionResultLive(float faceFusionResultLive) {
        this.faceFusionResultLive = faceFusionResultLive;
    }

    public final float getSize() {
        return this.size;
    }

    public final void setAmount(float amount) {
        this.amount = amount;
    }

    public final boolean isFlag() {
        return this.flag;
    }

    public final float getAmount() {
        return this.amount;
    }

    public final float getStrength() {
        return this.strength;
    }

    public final void setAttemptCount(int attemptCount) {
        this.attemptCount = attemptCount;
    }

    public final void setRadius(int radius) {
        this.radius = radius;
    }

    public final void setShapeType(ShapeType shapeType) {
        // Same guard as setBlurType: passing null throws and leaves the current shape type in
        // place.
        Intrinsics.checkNotNullParameter(shapeType, "<set-?>");
        this.shapeType = shapeType;
    }

    public final void setSize(float size) {
        this.size = size;
    }

    // Each set bit in mask replaces the matching argument with its default value
    public BlurSettings(boolean enabled, BlurType blurType, float amount, float size, ShapeType shapeType,
                        int radius, int attemptCount, float strength, float faceFusionResultLive, boolean flag,
                        int mask, DefaultConstructorMarker marker) {
        // Bit values follow the parameter order, from 1 for enabled to 512 for flag. For example,
        // mask 6 (2 + 4) gives BlurType.None and amount 0f, and every other argument passes
        // through unchanged. The marker argument is never read.
        this(
                (mask & 1) != 0 ? false : enabled,
                (mask & 2) != 0 ? BlurType.None : blurType,
                (mask & 4) != 0 ? 0f : amount,
                (mask & 8) != 0 ? 0f : size,
                (mask & 16) != 0 ? ShapeType.None : shapeType,
                (mask & 32) != 0 ? 0 : radius,
                (mask & 64) != 0 ? 0 : attemptCount,
                (mask & 128) != 0 ? 0f : strength,
                (mask & 256) != 0 ? 0f : faceFusionResultLive,
                (mask & 512) != 0 ? false : flag
        );
    }
}
