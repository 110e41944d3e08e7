/*
 * Book subclass that adds a prevUrl column and supplies the parcel format for the whole hierarchy.
 * writeToParcel writes sixteen values: id, catId, prevUrl and resUrl, then the remaining Book
 * fields. The Parcel constructor reads them in exactly that order, the first four through the main
 * constructor and the rest through setters. Any field added to Book must go into both methods at
 * the same position.
 */
package app.model.catalog;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;

import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecryptor;

public final class SeriesBook extends Book implements Parcelable {
    @ColumnInfo(name = "prev_url")
    public String prevUrl;

    public SeriesBook(int id, int catId, String prevUrl, String resUrl) {
        super(id, catId, resUrl);
        // prevUrl, and resUrl through Book, must be non-null, so a parcel holding null in either
        // position makes the Parcel constructor throw.
        Intrinsics.checkNotNullParameter(prevUrl, StringDecryptor.decrypt(""));
        this.prevUrl = prevUrl;
    }

    public final String getPrevUrl() {
        return this.prevUrl;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + getId() + StringDecryptor.decrypt("") + getCatId() + StringDecryptor.decrypt("") + this.prevUrl + StringDecryptor.decrypt("") + getResUrl() + StringDecryptor.decrypt("") + super.toString() + "}";
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, StringDecryptor.decrypt(""));
        dest.writeInt(getId());
        dest.writeInt(getCatId());
        dest.writeString(this.prevUrl);
        dest.writeString(getResUrl());
        dest.writeString(getTitle());
        dest.writeString(getName());
        dest.writeLong(getSize());
        // The boolean travels as an int, 1 for true and 0 for false; the reader treats only 1 as
        // true.
        dest.writeInt(isTop()?1:0);
        dest.writeInt(getLockType());
        dest.writeDouble(getPrice());
        dest.writeInt(getAuthorId());
        dest.writeString(getAuthorNick());
        dest.writeString(getAuthorPortrait());
        dest.writeString(getDescription());
        // writeValue records the type along with the value, so a null time survives; readValue
        // with Long's class loader restores it as a Long or null.
        dest.writeValue(this.time);
        dest.writeString(getXunfeiId());
    }

    public static final Creator<SeriesBook> CREATOR = new Creator<SeriesBook>() {
        @Override
        public SeriesBook[] newArray(int size) {
            return new SeriesBook[size];
        }

        @Override
        public SeriesBook createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, StringDecryptor.decrypt(""));
            return new SeriesBook(parcel);
        }
    };

    public SeriesBook(Parcel in) {
        // Java evaluates these arguments left to right, so they read id, catId, prevUrl and resUrl
        // in write order.
        this(in.readInt(), in.readInt(), in.readString(), in.readString());
        setTitle(in.readString());
        setName(in.readString());
        setSize(in.readLong());
        setTop(1 == in.readInt());
        setLockType(in.readInt());
        setPrice(in.readDouble());
        setAuthorId(in.readInt());
        setAuthorNick(in.readString());
        setAuthorPortrait(in.readString());
        setDescription(in.readString());
        this.time = (Long) in.readValue(Long.class.getClassLoader());
        setXunfeiId(in.readString());
    }
}
