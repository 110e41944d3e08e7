/*
 * Holds four float edges, left, top, right and bottom, and moves them through a Parcel in that
 * order, both when writing and when reading.
 */
package app.image.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NormalizedRect implements Parcelable {
    public static final Creator<NormalizedRect> CREATOR = new Creator<NormalizedRect>() {
        @Override
        public NormalizedRect createFromParcel(Parcel in) {
            return new NormalizedRect(in);
        }

        @Override
        public NormalizedRect[] newArray(int size) {
            return new NormalizedRect[size];
        }
    };
    public float left;
    public float top;
    public float right;
    public float bottom;

    /**
     * This is the only constructor, so in this code a rect is built only from a Parcel, normally
     * through CREATOR.
     */
    public NormalizedRect(Parcel in) {
        left = in.readFloat();
        top = in.readFloat();
        right = in.readFloat();
        bottom = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(left);
        dest.writeFloat(top);
        dest.writeFloat(right);
        dest.writeFloat(bottom);
    }
}
