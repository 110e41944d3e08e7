/*
 * Carries four picker settings across a Parcel and, on dispatch, starts the photo editor with the
 * first picked path and those settings. The Creator and writeToParcel must keep the same field
 * order, because a Parcel is read back strictly in the order it was written.
 */
package app.filter.category;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.List;

import app.gallery.picture.model.AdTheme;
import valrirel.PhotoEditActivity;

/**
 * The picker's result action of the filter categories screen: the picked photo opens in the photo
 * editor with the chosen filter group as its operation.
 */
public final class FilterEditAction extends AdTheme implements Parcelable {

    public static final Creator<FilterEditAction> CREATOR = new Creator<FilterEditAction>() {
        @Override
        public FilterEditAction createFromParcel(Parcel parcel) {
            // Reads string, string, int, string, matching writeToParcel; changing the order in
            // only one of the two garbles every field after the change.
            return new FilterEditAction(parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString());
        }

        @Override
        public FilterEditAction[] newArray(int size) {
            return new FilterEditAction[size];
        }
    };

    public final String fromSource;
    public final String style;
    public final int toWhere;
    public final String filterGroup;
    /**
     * Not written to the Parcel, so an action rebuilt from one always has debug false; it only
     * turns on the dispatch log line.
     */
    public boolean debug;

    public FilterEditAction(String fromSource, String style, int toWhere, String filterGroup) {
        this.fromSource = fromSource;
        this.style = style;
        this.toWhere = toWhere;
        this.filterGroup = filterGroup;
    }

    @Override
    public void dispatch(Activity activity, List<String> paths, int startIndex, boolean forceSingle) {
        if (debug) Log.d("FilterEditAction", "dispatch:filterGroup = " + filterGroup + " , toWhere = " + toWhere);
        // A null or empty list, or a null first path, returns without opening the editor; only the
        // first path is ever passed on.
        if (paths == null || paths.isEmpty() || paths.get(0) == null) return;
        PhotoEditActivity.startEditActivity(activity, paths.get(0), fromSource, style, toWhere, 0, filterGroup);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents flag is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(fromSource);
        out.writeString(style);
        out.writeInt(toWhere);
        out.writeString(filterGroup);
    }
}
