/*
 * Holds the data for one animation: its image assets folder, a raw animation resource, a fixed
 * drawable resource, and title and description string resources. All fields are final and set once
 * in the constructor. Equality, hashing and the string form each cover all five fields.
 */
package app.lottie.source;

import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;

import kotlin.jvm.internal.Intrinsics;

public final class LottieSource {

    public final String imageAssetsFolder;
    public final int rawRes;
    public final int fixedRes;
    public final int title;
    public final int desc;

    public LottieSource(String imageAssetsFolder, @RawRes int rawRes, @DrawableRes int fixedRes, @StringRes int title, @StringRes int desc) {
        // The folder must be non-null, because hashCode calls hashCode on it without a null check.
        Intrinsics.checkNotNullParameter(imageAssetsFolder, "imageAssetsFolder");
        this.imageAssetsFolder = imageAssetsFolder;
        this.rawRes = rawRes;
        this.fixedRes = fixedRes;
        this.title = title;
        this.desc = desc;
    }

    public final int getTitle() {
        return this.title;
    }

    public final int getFixedRes() {
        return this.fixedRes;
    }

    public final int getDesc() {
        return this.desc;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LottieSource)) return false;
        LottieSource that = (LottieSource) other;
        // Only the folder is an object and is compared with areEqual; the other four fields are
        // ints compared directly.
        if (!Intrinsics.areEqual(this.imageAssetsFolder, that.imageAssetsFolder)) return false;
        if (this.rawRes != that.rawRes) return false;
        if (this.fixedRes != that.fixedRes) return false;
        if (this.title != that.title) return false;
        return this.desc == that.desc;
    }

    @Override
    public int hashCode() {
        int result = this.imageAssetsFolder.hashCode();
        // Combines the fields in declaration order with a multiplier of 31. For example, a folder
        // hash h with all four ints at 0 gives h*31^4, and any int overflow wraps silently.
        return (((result * 31 + this.rawRes) * 31 + this.fixedRes) * 31 + this.title) * 31 + this.desc;
    }

    @Override
    public String toString() {
        return "LottieSource(imageAssetsFolder=" + this.imageAssetsFolder + ", rawRes=" + this.rawRes + ", fixedRes=" + this.fixedRes + ", title=" + this.title + ", desc=" + this.desc + ")";
    }
}
