/*
 * Immutable value holding one drawable resource id, made Parcelable so a sticker can be passed
 * between Android components. Equality, hash code and string form all come from that single int,
 * so two stickers with the same id are interchangeable. The parcel format is one int:
 * writeToParcel writes it and CREATOR reads it back into a new Sticker.
 */
package app.camera.sticker;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;

import kotlin.jvm.internal.Intrinsics;

/**
 * A data class that represents a sticker item.
 */
public final class Sticker implements Parcelable {
    /**
     * Android finds this public static field by its name, CREATOR, when unparcelling; it must read
     * exactly what writeToParcel writes, in the same order.
     */
    public static final android.os.Parcelable.Creator<Sticker> CREATOR = new android.os.Parcelable.Creator<Sticker>() {
        @Override
        public final Sticker[] newArray(int size) {
            return new Sticker[size];
        }

        @Override
        public final Sticker createFromParcel(Parcel parcel) {
            // A null parcel throws here, before anything is read.
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new Sticker(parcel.readInt());
        }
    };

    public final int sampleResourceId;

    /**
     * Creates a new sticker.
     *
     * @param sampleResourceId Sample resource id to use for this sticker.
     */
    public Sticker(@DrawableRes int sampleResourceId) {
        this.sampleResourceId = sampleResourceId;
    }

    public final int getSampleResourceId() {
        return this.sampleResourceId;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Sticker)) {
            return false;
        }
        return this.sampleResourceId == ((Sticker) other).sampleResourceId;
    }

    @Override
    public int hashCode() {
        // The hash is the id itself, which agrees with equals comparing only the id.
        return this.sampleResourceId;
    }

    @Override
    public String toString() {
        return "Sticker(sampleResourceId=" + this.sampleResourceId + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // Adding a field means writing it here and reading it in createFromParcel in the same
        // position.
        parcel.writeInt(this.sampleResourceId);
    }
}
