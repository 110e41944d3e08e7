/*
 * Carries one string across a Parcel: writeToParcel writes value, and the protected constructor,
 * reached through CREATOR, reads it back, so both must keep the same fields in the same order.
 */
package com.gallery.picker.select.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Kept in the picker's saved state and handed back to the screen that opened it. */
public class PuzzleResult implements Parcelable {
    public String value;

    public PuzzleResult() {
    }

    protected PuzzleResult(Parcel in) {
        // A null value written with writeString comes back as null here, so readers must allow for
        // it.
        value = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
    }

    public static final Creator<PuzzleResult> CREATOR = new Creator<PuzzleResult>() {
        @Override
        public PuzzleResult createFromParcel(Parcel in) {
            return new PuzzleResult(in);
        }

        @Override
        public PuzzleResult[] newArray(int size) {
            return new PuzzleResult[size];
        }
    };
}
