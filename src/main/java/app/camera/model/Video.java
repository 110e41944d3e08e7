/*
 * Holds the fixed metadata of one video entry, namely the same seven fields a Photo keeps plus a
 * duration, and lets Android carry it through a Parcel. writeToParcel and CREATOR share one field
 * order, with duration last in both, so each change to one must be mirrored in the other. equals,
 * hashCode and toString all include duration, so two videos that differ only in length are
 * distinct values.
 */
package app.camera.model;

import android.net.Uri;
import android.os.Parcel;

import kotlin.jvm.internal.Intrinsics;

public final class Video implements MediaItem2 {

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments are read left to right, matching writeToParcel, and the eighth read fills
            // duration. A null albumName or uri in the parcel makes the constructor throw.
            return new Video(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readLong(), parcel.readLong(), (Uri) parcel.readParcelable(Video.class.getClassLoader()), parcel.readLong(), parcel.readLong());
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
    public final int id;
    public final int albumId;
    public final String albumName;
    public final long addedTime;
    public final long modifiedTime;
    public final Uri uri;
    public final long size;
    public final long duration;

    public Video(int id, int albumId, String albumName, long addedTime, long modifiedTime, Uri uri, long size, long duration) {
        // Only the two reference fields are null-checked. duration, like the other numbers, takes
        // any long, including zero or negatives.
        Intrinsics.checkNotNullParameter(albumName, "albumName");
        Intrinsics.checkNotNullParameter(uri, "uri");
        this.id = id;
        this.albumId = albumId;
        this.albumName = albumName;
        this.addedTime = addedTime;
        this.modifiedTime = modifiedTime;
        this.uri = uri;
        this.size = size;
        this.duration = duration;
    }

    public int getId() {
        return this.id;
    }

    public int getAlbumId() {
        return this.albumId;
    }

    public String getAlbumName() {
        return this.albumName;
    }

    public long getAddedTime() {
        return this.addedTime;
    }

    public long getModifiedTime() {
        return this.modifiedTime;
    }

    @Override
    public Uri getUri() {
        return this.uri;
    }

    public long getSize() {
        return this.size;
    }

    public final long getDuration() {
        return this.duration;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are flattened.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // A Photo with matching fields fails this check, so a photo and a video are never equal.
        if (!(other instanceof Video)) {
            return false;
        }
        Video video = (Video) other;
        // The seven shared fields are compared first, and then duration is compared directly. uri
        // and albumName use null-safe content equality.
        return getId() == video.getId() && getAlbumId() == video.getAlbumId() && Intrinsics.areEqual(getAlbumName(), video.getAlbumName()) && getAddedTime() == video.getAddedTime() && getModifiedTime() == video.getModifiedTime() && Intrinsics.areEqual(getUri(), video.getUri()) && getSize() == video.getSize() && this.duration == video.duration;
    }

    @Override
    public int hashCode() {
        // The chain has eight steps: each multiplies by 31 and adds the next field, and int
        // overflow wraps. For id 1 and albumId 2 it starts at 1*31+2 = 33. duration enters last
        // through Long.hashCode, which keeps this hash in step with equals.
        return (((((((((((((getId() * 31) + getAlbumId()) * 31) + getAlbumName().hashCode()) * 31) + Long.hashCode(getAddedTime())) * 31) + Long.hashCode(getModifiedTime())) * 31) + getUri().hashCode()) * 31) + Long.hashCode(getSize())) * 31) + Long.hashCode(this.duration);
    }

    @Override
    public String toString() {
        return "Video(id=" + getId() + ", albumId=" + getAlbumId() + ", albumName=" + getAlbumName() + ", addedTime=" + getAddedTime() + ", modifiedTime=" + getModifiedTime() + ", uri=" + getUri() + ", size=" + getSize() + ", duration=" + this.duration + ')';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.id);
        out.writeInt(this.albumId);
        out.writeString(this.albumName);
        out.writeLong(this.addedTime);
        out.writeLong(this.modifiedTime);
        out.writeParcelable(this.uri, flags);
        out.writeLong(this.size);
        // Written after size, matching the last read in CREATOR.
        out.writeLong(this.duration);
    }
}
