/*
 * Describes one frame by its width, height, index, count, spacing and an orientation code, and can
 * travel inside a Parcel. getDirection turns the code into an Orientation.Direction. The Parcel
 * constructor reads in the same order writeToParcel writes, which is not the field declaration
 * order.
 */
package app.image.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.widget.recycler.layout.manager.orientation.Orientation;

public class ImageFrame implements Parcelable {

    public static final Creator<ImageFrame> CREATOR = new Creator<ImageFrame>() {
        @Override
        public ImageFrame createFromParcel(Parcel in) {
            return new ImageFrame(in);
        }

        @Override
        public ImageFrame[] newArray(int size) {
            return new ImageFrame[size];
        }
    };
    public int width;
    public int height;
    public int index;
    public int count;
    public int spacing;
    public int orientation;

    /**
     * Leaves every field at zero, so a fresh frame has orientation 0 and getDirection returns
     * HORIZONTAL.
     */
    public ImageFrame() {
    }

    public ImageFrame(Parcel in) {
        // The order here is index, orientation, width, height, spacing, count, matching
        // writeToParcel one to one.
        index = in.readInt();
        orientation = in.readInt();
        width = in.readInt();
        height = in.readInt();
        spacing = in.readInt();
        count = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeInt(orientation);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(spacing);
        dest.writeInt(count);
    }


    // 0 stands for horizontal, any other value for vertical
    public Orientation.Direction getDirection() {
        // For example, orientation 1 or -1 both give VERTICAL.
        return orientation == 0 ? Orientation.Direction.HORIZONTAL : Orientation.Direction.VERTICAL;
    }
}
