/*
 * Groups eight adjustment settings for an image: seven StickerView values (brightness, contrast,
 * saturation, sharpness, hue, highlights, shadows) and one AdLoader for temperature. The main
 * constructor rejects null for each of them. The getters return the stored objects themselves, so
 * callers change a setting by mutating the object they get back. The mask constructor puts fresh
 * disabled, zero-valued objects in place of chosen arguments before delegating to the main
 * constructor.
 */
package app.image.crop;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ImageAdjustments {
    public StickerView brightness;
    public StickerView contrast;
    public StickerView saturation;
    public AdLoader temperature;
    public StickerView sharpness;
    public StickerView hue;
    public StickerView highlights;
    public StickerView shadows;

    public ImageAdjustments(StickerView brightness, StickerView contrast,
                            StickerView saturation, AdLoader temperature,
                            StickerView sharpness, StickerView hue,
                            StickerView highlights, StickerView shadows) {
        // Each check throws on null, so a successfully built instance starts with all eight fields
        // non-null. The fields are public and not final, though, so they can still be reassigned
        // later.
        Intrinsics.checkNotNullParameter(brightness, "brightness");
        Intrinsics.checkNotNullParameter(contrast, "contrast");
        Intrinsics.checkNotNullParameter(saturation, "saturation");
        Intrinsics.checkNotNullParameter(temperature, "temperature");
        Intrinsics.checkNotNullParameter(sharpness, "sharpness");
        Intrinsics.checkNotNullParameter(hue, "hue");
        Intrinsics.checkNotNullParameter(highlights, "highlights");
        Intrinsics.checkNotNullParameter(shadows, "shadows");
        this.brightness = brightness;
        this.contrast = contrast;
        this.saturation = saturation;
        this.temperature = temperature;
        this.sharpness = sharpness;
        this.hue = hue;
        this.highlights = highlights;
        this.shadows = shadows;
    }

    public final StickerView getSharpness() {
        return sharpness;
    }

    public final StickerView getSaturation() {
        return saturation;
    }

    public final StickerView getShadows() {
        return shadows;
    }

    public final StickerView getHighlights() {
        return highlights;
    }

    public final StickerView getContrast() {
        return contrast;
    }

    public final StickerView getBrightness() {
        return brightness;
    }

    public final StickerView getHue() {
        return hue;
    }

    public final AdLoader getTemperature() {
        return temperature;
    }

    // DefaultConstructorMarker support for Kotlin defaults
    public ImageAdjustments(StickerView brightness, StickerView contrast,
                            StickerView saturation, AdLoader temperature,
                            StickerView sharpness, StickerView hue,
                            StickerView highlights, StickerView shadows,
                            int mask, DefaultConstructorMarker marker) {
        // Each masked slot gets its own new object, so no two instances share a defaulted setting.
        // Bits run from 1 for brightness to 128 for shadows; mask 8 alone, for example, replaces
        // temperature with new AdLoader(false, 0f, 0f).
        this(
                (mask & 1) != 0 ? new StickerView(false, 0f) : brightness,
                (mask & 2) != 0 ? new StickerView(false, 0f) : contrast,
                (mask & 4) != 0 ? new StickerView(false, 0f) : saturation,
                (mask & 8) != 0 ? new AdLoader(false, 0f, 0f) : temperature,
                (mask & 16) != 0 ? new StickerView(false, 0.0f) : sharpness,
                (mask & 32) != 0 ? new StickerView(false, 0f) : hue,
                (mask & 64) != 0 ? new StickerView(false, 0f) : highlights,
                (mask & 128) != 0 ? new StickerView(false, 0f) : shadows
        );
    }
}
