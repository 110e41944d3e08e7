/*
 * Carries a layout's settings across a Parcel: an index, a type, lists of ImageFrame and
 * NormalizedRect, an x and y offset, and four edge values. The constructor and writeToParcel must
 * keep the same field order. That order differs from the field declarations, since type is written
 * after the two offsets.
 */
package app.image.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AppConfig implements Parcelable {

    public static final Creator<AppConfig> CREATOR = new Creator<AppConfig>() {
        @Override
        public AppConfig createFromParcel(Parcel in) {
            return new AppConfig(in);
        }

        @Override
        public AppConfig[] newArray(int size) {
            return new AppConfig[size];
        }
    };
    public int index;
    public ArrayList<ImageFrame> frames;
    public int type;
    public ArrayList<NormalizedRect> rects;
    public float offsetX;
    public float offsetY;
    public float left;
    public float top;
    public float right;
    public float bottom;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering either side would
     * shift every later value, for example reading offsetX's bits as type.
     */
    public AppConfig(Parcel in) {
        index = in.readInt();
        // A list that was written as null comes back as null here, not as an empty list.
        frames = in.createTypedArrayList(ImageFrame.CREATOR);
        rects = in.createTypedArrayList(NormalizedRect.CREATOR);
        offsetX = in.readFloat();
        offsetY = in.readFloat();
        type = in.readInt();
        left = in.readFloat();
        top = in.readFloat();
        right = in.readFloat();
        bottom = in.readFloat();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeTypedList(frames);
        dest.writeTypedList(rects);
        dest.writeFloat(offsetX);
        dest.writeFloat(offsetY);
        dest.writeInt(type);
        dest.writeFloat(left);
        dest.writeFloat(top);
        dest.writeFloat(right);
        dest.writeFloat(bottom);
    }
}
