/*
 * Groups eight required component objects, each of a different type, into one immutable holder.
 * The fields are final, every constructor argument is null-checked before any field is set, and
 * the getters return the stored objects. The masked constructor lets a caller leave out any subset
 * and builds an all-false default object for each one left out, so a caller that passes null must
 * set the matching bit.
 */
package app.canvas.layer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppConfig {
    public final BaseFragment mBrightness;
    public final ConstructorMarker mContrast;
    public final AdError2 mSaturation;
    public final ExtendedToggles mTemperature;
    public final AdEventListener mSharpness;
    public final AdConfig2 mHue;
    public final StringDecoder mHighlights;
    public final ActivityHolder mShadows;

    /**
     * Each parameter's string label below, not its m-prefixed name, is what a failed null check
     * reports.
     */
    public AppConfig(BaseFragment mBrightness, ConstructorMarker mContrast, AdError2 mSaturation, ExtendedToggles mTemperature, AdEventListener mSharpness, AdConfig2 mHue, StringDecoder mHighlights, ActivityHolder mShadows) {
        // A null argument throws here, before any assignment, so no partly filled instance can be
        // built.
        Intrinsics.checkNotNullParameter(mBrightness, "brightness");
        Intrinsics.checkNotNullParameter(mContrast, "contrast");
        Intrinsics.checkNotNullParameter(mSaturation, "saturation");
        Intrinsics.checkNotNullParameter(mTemperature, "temperature");
        Intrinsics.checkNotNullParameter(mSharpness, "sharpness");
        Intrinsics.checkNotNullParameter(mHue, "hue");
        Intrinsics.checkNotNullParameter(mHighlights, "highlights");
        Intrinsics.checkNotNullParameter(mShadows, "shadows");
        this.mBrightness = mBrightness;
        this.mContrast = mContrast;
        this.mSaturation = mSaturation;
        this.mTemperature = mTemperature;
        this.mSharpness = mSharpness;
        this.mHue = mHue;
        this.mHighlights = mHighlights;
        this.mShadows = mShadows;
    }

    public final AdEventListener getSharpness() {
        return this.mSharpness;
    }

    public final AdError2 getSaturation() {
        return this.mSaturation;
    }

    public final ActivityHolder getShadows() {
        return this.mShadows;
    }

    public final StringDecoder getHighlights() {
        return this.mHighlights;
    }

    public final ConstructorMarker getContrast() {
        return this.mContrast;
    }

    public final BaseFragment getBrightness() {
        return this.mBrightness;
    }

    public final AdConfig2 getHue() {
        return this.mHue;
    }

    public final ExtendedToggles getTemperature() {
        return this.mTemperature;
    }

    // Defaults constructor: each set bit in i replaces the matching argument with its default.
    public AppConfig(BaseFragment baseFragment, ConstructorMarker constructorMarker, AdError2 adError2, ExtendedToggles extendedToggles, AdEventListener adEventListener, AdConfig2 adConfig2, StringDecoder stringDecoder, ActivityHolder activityHolder, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bits 1 to 128 cover the eight arguments in order. DimenUtils passes eight nulls with
        // mask 255, which has all eight bits set, so every argument becomes a fresh default and
        // the null checks in the main constructor pass. ExtendedToggles is the one default built
        // from three false values rather than two.
        this((i & 1) != 0 ? new BaseFragment(false, false) : baseFragment, (i & 2) != 0 ? new ConstructorMarker(false, false) : constructorMarker, (i & 4) != 0 ? new AdError2(false, false) : adError2, (i & 8) != 0 ? new ExtendedToggles(false, false, false) : extendedToggles, (i & 16) != 0 ? new AdEventListener(false, false) : adEventListener, (i & 32) != 0 ? new AdConfig2(false, false) : adConfig2, (i & 64) != 0 ? new StringDecoder(false, false) : stringDecoder, (i & 128) != 0 ? new ActivityHolder(false, false) : activityHolder);
    }
}
