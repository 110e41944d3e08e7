/*
 * Holds the fixed metadata of one image entry and lets Android carry it through a Parcel.
 * writeToParcel writes the seven fields in one fixed order, and CREATOR reads them back in that
 * same order into the constructor, so the two sequences must always change together. equals,
 * hashCode and toString each cover all seven fields, so two photos with the same values act as the
 * same value.
 */
package app.camera.model;

import android.net.Uri;
import android.os.Parcel;

import kotlin.jvm.internal.Intrinsics;

public final class Photo implements MediaItem2 {
    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the reads run id, albumId, albumName,
            // addedTime, modifiedTime, uri, size, matching writeToParcel. A null albumName or uri
            // in the parcel makes the constructor's checks throw.
            return new Photo(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readLong(), parcel.readLong(), (Uri) parcel.readParcelable(Photo.class.getClassLoader()), parcel.readLong());
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
    public final int id;
    public final int albumId;
    public final String albumName;
    public final long addedTime;
    public final long modifiedTime;
    public final Uri uri;
    public final long size;

    public Photo(int id, int albumId, String albumName, long addedTime, long modifiedTime, Uri uri, long size) {
        // Only the two reference fields are checked. The numeric fields take any value, including
        // zero or negatives.
        Intrinsics.checkNotNullParameter(albumName, "albumName");
        Intrinsics.checkNotNullParameter(uri, "uri");
        this.id = id;
        this.albumId = albumId;
        this.albumName = albumName;
        this.addedTime = addedTime;
        this.modifiedTime = modifiedTime;
        this.uri = uri;
        this.size = size;
    }

    @Override
    public Uri getUri() {
        return this.uri;
    }

    public long getModifiedTime() {
        return this.modifiedTime;
    }

    public long getSize() {
        return this.size;
    }

    public String getAlbumName() {
        return this.albumName;
    }

    public int getAlbumId() {
        return this.albumId;
    }

    public long getAddedTime() {
        return this.addedTime;
    }

    public int getId() {
        return this.id;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form carries no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // A Video holding the same values is never equal, because only Photo instances pass this
        // check.
        if (!(other instanceof Photo)) {
            return false;
        }
        Photo photo = (Photo) other;
        // Intrinsics.areEqual is a null-safe equals, so albumName and uri compare by content, not
        // identity.
        return getId() == photo.getId() && getAlbumId() == photo.getAlbumId() && Intrinsics.areEqual(getAlbumName(), photo.getAlbumName()) && getAddedTime() == photo.getAddedTime() && getModifiedTime() == photo.getModifiedTime() && Intrinsics.areEqual(getUri(), photo.getUri()) && getSize() == photo.getSize();
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field, wrapping silently on int overflow.
        // Longs fold through Long.hashCode, which is (int)(v ^ (v >>> 32)). For id 1 and albumId
        // 2, the first steps give 1*31+2 = 33. The fields match those in equals, so equal photos
        // hash alike.
        return (((((((((((getId() * 31) + getAlbumId()) * 31) + getAlbumName().hashCode()) * 31) + Long.hashCode(getAddedTime())) * 31) + Long.hashCode(getModifiedTime())) * 31) + getUri().hashCode()) * 31) + Long.hashCode(getSize());
    }

    @Override
    public String toString() {
        return "Photo(id=" + getId() + ", albumId=" + getAlbumId() + ", albumName=" + getAlbumName() + ", addedTime=" + getAddedTime() + ", modifiedTime=" + getModifiedTime() + ", uri=" + getUri() + ", size=" + getSize() + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.id);
        out.writeInt(this.albumId);
        out.writeString(this.albumName);
        out.writeLong(this.addedTime);
        out.writeLong(this.modifiedTime);
        // writeParcelable stores the Uri's class name with its data, and CREATOR reads it back
        // using Photo's class loader.
        out.writeParcelable(this.uri, flags);
        out.writeLong(this.size);
    }
}
