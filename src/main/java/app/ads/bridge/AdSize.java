/*
 * Holds the four integers that describe an ad's size: a type, a layout code, a width and a height.
 * They are set once at construction and read through getters, and subclasses supply the values.
 */
package app.ads.bridge;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class AdSize {

    public final int adType;
    public final int layout;
    public final int width;
    public final int height;

    public AdSize(
        final int adType,
        final int layout,
        final int width,
        final int height
    ) {
        this.adType = adType;
        this.layout = layout;
        this.width = width;
        this.height = height;
    }

    /**
     * The marker argument is ignored; this only forwards to the four-argument constructor.
     */
    public AdSize(
        final int adType,
        final int layout,
        final int width,
        final int height,
        final DefaultConstructorMarker marker
    ) {
        this(adType, layout, width, height);
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getLayout() {
        return this.layout;
    }

    public final int getAdType() {
        return this.adType;
    }

    public final int getWidth() {
        return this.width;
    }
}
