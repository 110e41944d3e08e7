/*
 * Immutable value for the result of a crop-and-compress step: an int type code, an optional bitmap
 * and a path that must not be null. Equality, hashing and the text form all use these three
 * fields.
 */
package app.album.bucket.ui;

import android.graphics.Bitmap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CropCompressResult {
    public final int type;
    public final Bitmap bmp;

    public final int getType() {
        return this.type;
    }

    public final String getPath() {
        return this.path;
    }

    public final String path;

    public final Bitmap getBmp() {
        return this.bmp;
    }

    public CropCompressResult(int type, Bitmap bmp, String path) {
        // A null path throws here, so hashCode can call path.hashCode() without a null check.
        Intrinsics.checkNotNullParameter(path, "path");
        this.type = type;
        this.bmp = bmp;
        this.path = path;
    }

    // Bits 2 and 4 of the mask select the default bitmap and path.
    public CropCompressResult(int type, Bitmap bmp, String str, int i, DefaultConstructorMarker marker) {
        // For example, a mask of 6 gives a null bitmap and an empty path whatever was passed in,
        // while a mask of 0 keeps both arguments; the marker itself is never read.
        this(type, (i & 2) != 0 ? null : bmp, (i & 4) != 0 ? "" : str);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CropCompressResult)) {
            return false;
        }
        CropCompressResult cropCompressResult = (CropCompressResult) other;
        if (this.type != cropCompressResult.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bmp, cropCompressResult.bmp)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.path, cropCompressResult.path)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier scheme, so for example type 2 with a null bitmap hashes to
        // (62 + 0) * 31 + path.hashCode(); a null bitmap adds 0.
        int i = this.type * 31;
        Bitmap bitmap = this.bmp;
        return ((i + (bitmap == null ? 0 : bitmap.hashCode())) * 31) + this.path.hashCode();
    }

    @Override // java.lang.Object
    public String toString() {
        return "CropCompressResult(type=" + this.type + ", bmp=" + this.bmp + ", path=" + ((Object) this.path) + ')';
    }
}
