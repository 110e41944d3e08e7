/*
 * Immutable pair of two image paths, either of which may be null, with data-class style equality,
 * hashing and text form over both fields.
 */
package app.model2;

import kotlin.jvm.internal.Intrinsics;

public final class ImagePathHolder {
    public final String imagePath;
    public final String noMarkerImagePath;

    public ImagePathHolder(String imagePath, String noMarkerImagePath) {
        this.imagePath = imagePath;
        this.noMarkerImagePath = noMarkerImagePath;
    }

    public final String getNoMarkerImagePath() {
        return noMarkerImagePath;
    }

    public final String getImagePath() {
        return imagePath;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImagePathHolder)) {
            return false;
        }

        ImagePathHolder imagePathHolder = (ImagePathHolder) obj;
        // Intrinsics.areEqual treats two nulls as equal, so holders with the same null fields
        // compare equal.
        if (!Intrinsics.areEqual(this.imagePath, imagePathHolder.imagePath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.noMarkerImagePath, imagePathHolder.noMarkerImagePath)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.imagePath;
        int i = 0;
        // Null fields hash to 0, and the first field is weighted by 31: imagePath "a" (hash 97)
        // with a null second path gives 97 * 31 + 0 = 3007, and two nulls give 0.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.noMarkerImagePath;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        return "ImagePathHolder(imagePath=" + this.imagePath + ", noMarkerImagePath=" + this.noMarkerImagePath + ")";
    }

}
