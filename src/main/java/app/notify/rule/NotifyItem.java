/*
 * Immutable pair of a notification title and description that can be passed between Android
 * components as a Parcelable and compared by value. The creator rebuilds instances from a parcel
 * in the same field order that writeToParcel writes them.
 */
package app.notify.rule;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class NotifyItem implements Parcelable {
    public static final Parcelable.Creator<NotifyItem> CREATOR = new NotifyItemCreator();

    public final String title;
    public final String desc;

    public NotifyItem(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Title is written before desc, and createFromParcel reads them back in that order, so the
        // two must change together.
        out.writeString(title);
        out.writeString(desc);
    }

    public final String getTitle() {
        return title;
    }

    public final String getDesc() {
        return desc;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (!(obj instanceof NotifyItem)) return false;

        NotifyItem other = (NotifyItem)obj;
        if (!Intrinsics.areEqual(title, other.title)) return false;
        if (!Intrinsics.areEqual(desc, other.desc)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0; for example, title "a" with a null desc gives 97 * 31 = 3007.
        int result = title != null ? title.hashCode() : 0;
        result = result * 31;
        if (desc != null) result += desc.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Notify(title=" + title + ", desc=" + desc + ")";
    }

    private static final class NotifyItemCreator implements Parcelable.Creator<NotifyItem> {
        @Override
        public final NotifyItem[] newArray(int size) {
            return new NotifyItem[size];
        }

        @Override
        public final NotifyItem createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads title, then desc, matching writeToParcel; either may come back null.
            return new NotifyItem(parcel.readString(), parcel.readString());
        }
    }
}
