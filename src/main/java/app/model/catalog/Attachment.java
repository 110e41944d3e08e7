/*
 * Models a catalog attachment that pairs an integer id with a name and an optional url, plus a
 * mutable selected flag. Parcels carry id, name and url in that order. The Parcel constructor
 * reads them in the same order and routes through the main constructor, so the non-null check on
 * name also applies to data read from a parcel. The selected flag is not written, so an attachment
 * read back from a parcel always starts unselected.
 */
package app.model.catalog;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecryptor;

public final class Attachment implements Parcelable {
    public final int id;
    public final String name;
    public final String url;
    public boolean selected;

    public Attachment(int id, String name, String url) {
        super();
        // The Kotlin runtime check throws if name is null; url gets no such check and may be null.
        Intrinsics.checkNotNullParameter(name, StringDecryptor.decrypt(""));
        this.id = id;
        this.name = name;
        this.url = url;
    }

    // Default-arguments constructor: bit 4 of the mask leaves the url unset.
    public Attachment(int id, String name, String url, int mask, DefaultConstructorMarker marker) {
        // The mask is tested against the value 4: mask 6 gives 6 & 4 = 4, so url becomes null
        // whatever was passed, while mask 3 gives 0 and keeps url.
        this(id, name, (mask & 4) != 0 ? null : url);
    }

    public final String getName() {
        return this.name;
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    public final String toString() {
        return StringDecryptor.decrypt("") + this.id
                + StringDecryptor.decrypt("") + this.name
                + StringDecryptor.decrypt("") + this.url
                + StringDecryptor.decrypt("");
    }

    public final int getId() {
        return this.id;
    }

    public final void setSelected(boolean flag) {
        this.selected = flag;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, StringDecryptor.decrypt(""));
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.url);
    }

    public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }

        @Override
        public Attachment createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, StringDecryptor.decrypt(""));
            return new Attachment(parcel);
        }
    };

    public Attachment(Parcel parcel) {
        // Java evaluates the arguments left to right, so the reads happen in id, name, url order,
        // matching writeToParcel.
        this(parcel.readInt(), parcel.readString(), parcel.readString());
    }
}
