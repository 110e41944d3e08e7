/*
 * Holds an integer rectangle as four public edges and lets it cross Android component boundaries
 * through Parcelable. writeToParcel emits left, top, right and bottom in that order, and the
 * Parcel constructor, reached through CREATOR, reads them back in the same order, so the two must
 * change together.
 */
package app.geometry;

import android.os.Parcel;
import android.os.Parcelable;

public class Bounds implements Parcelable {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public Bounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(left);
        out.writeInt(top);
        out.writeInt(right);
        out.writeInt(bottom);
    }

    // Also advances this instance's own left value before copying it.
    public Bounds incrementLeft() {
        // The pre-increment means the copy carries the new value: with left at 5, both this
        // instance and the returned Bounds end with left 6.
        return new Bounds(++left, top, right, bottom);
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public int getTop() {
        return top;
    }

    /**
     * The framework finds this static field by name to rebuild a Bounds from a Parcel; newArray
     * only allocates an array of nulls.
     */
    public static final Parcelable.Creator<Bounds> CREATOR
            = new Parcelable.Creator<Bounds>() {
        @Override
        public Bounds createFromParcel(Parcel in) {
            return new Bounds(in);
        }

        @Override
        public Bounds[] newArray(int size) {
            return new Bounds[size];
        }
    };

    public Bounds(Parcel in) {
        left = in.readInt();
        top = in.readInt();
        right = in.readInt();
        bottom = in.readInt();
    }

}
