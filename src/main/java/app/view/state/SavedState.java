/*
 * Carries a view's scale, rotation, alpha, size, position and flag values across state save and
 * restore. It writes them to a Parcel after the base view state and reads them back in the same
 * order.
 */
package app.view.state;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class SavedState extends View.BaseSavedState {

    public float scale;
    public float rotation;
    public boolean flipped;
    public float alpha;
    public int width;
    public int height;
    public int left;
    public int top;
    public int right;
    public boolean locked;
    public boolean visible;
    public boolean enabled;

    public SavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The base state goes first because super(in) in the Parcel constructor consumes it before
        // the fields are read.
        super.writeToParcel(out, flags);
        out.writeFloat(scale);
        out.writeFloat(rotation);
        // Each flag travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        out.writeByte((byte) (flipped ? 1 : 0));
        out.writeFloat(alpha);
        out.writeInt(width);
        out.writeInt(height);
        out.writeInt(left);
        out.writeInt(top);
        out.writeInt(right);
        out.writeByte((byte) (locked ? 1 : 0));
        out.writeByte((byte) (visible ? 1 : 0));
        out.writeByte((byte) (enabled ? 1 : 0));
    }

    public SavedState(Parcel in) {
        super(in);
        // Reads must mirror writeToParcel exactly. A field added, removed or reordered on only one
        // side shifts every later value.
        scale = in.readFloat();
        rotation = in.readFloat();
        flipped = in.readByte() != 0;
        alpha = in.readFloat();
        width = in.readInt();
        height = in.readInt();
        left = in.readInt();
        top = in.readInt();
        right = in.readInt();
        locked = in.readByte() != 0;
        visible = in.readByte() != 0;
        enabled = in.readByte() != 0;
    }

    /**
     * Parcelable needs this static CREATOR so the system can rebuild the state from a Parcel, and
     * newArray gives arrays of it.
     */
    public static final Creator<SavedState> CREATOR =
            new Creator<SavedState>() {

                @Override
                public SavedState[] newArray(int size) {
                    return new SavedState[size];
                }

                @Override
                public SavedState createFromParcel(Parcel in) {
                    return new SavedState(in);
                }

            };
}
