/*
 * Wraps one string so it can travel in a Parcel: CREATOR rebuilds an instance through the
 * protected constructor, which reads exactly what writeToParcel wrote, so adding a field means
 * changing both in step.
 */
package com.gallery.picker.select.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Kept in the picker's saved state and handed back to the screen that opened it. */
public class ResultOperation implements Parcelable {
    public String value;

    public ResultOperation() {
    }

    protected ResultOperation(Parcel in) {
        value = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags stay zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
    }

    public static final Creator<ResultOperation> CREATOR = new Creator<ResultOperation>() {
        @Override
        public ResultOperation createFromParcel(Parcel in) {
            return new ResultOperation(in);
        }

        @Override
        public ResultOperation[] newArray(int size) {
            return new ResultOperation[size];
        }
    };
}
