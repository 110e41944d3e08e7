package app.gallery.picture.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One album (a MediaStore bucket) as the picker lists it: the bucket id, its name, newest
 * picture path used as cover, and how many pictures it holds. The id is the bucket id, and the
 * title is the bucket name.
 */
public class AlbumItem implements Parcelable, Cloneable {
    public long bucketId = -1L;
    public String name;
    public String path;
    public String cover;
    public Date date;
    public int count;
    public int priority;
    public int iconRes;
    public List<?> items = new ArrayList<>();

    public AlbumItem() {
    }

    public AlbumItem(int id, String name, List<?> items) {
        this.bucketId = id;
        this.name = name;
        this.items = items;
    }

    public long getId() {
        return bucketId;
    }

    public void setId(long id) {
        this.bucketId = id;
    }

    public long getBucketId() {
        return bucketId;
    }

    public void setBucketId(long bucketId) {
        this.bucketId = bucketId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBucketName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public void setTitle(String title) {
        this.name = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCover() {
        return cover;
    }

    /** The cover picture: the one set, else the album's newest picture. */
    public String getCoverPath() {
        return cover != null ? cover : path;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public AlbumItem clone() {
        try {
            AlbumItem copy = (AlbumItem) super.clone();
            copy.items = new ArrayList<>(items);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(bucketId);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(cover);
        dest.writeLong(date == null ? -1L : date.getTime());
        dest.writeInt(count);
        dest.writeInt(priority);
        dest.writeInt(iconRes);
    }

    protected AlbumItem(Parcel in) {
        bucketId = in.readLong();
        name = in.readString();
        path = in.readString();
        cover = in.readString();
        long time = in.readLong();
        date = time == -1L ? null : new Date(time);
        count = in.readInt();
        priority = in.readInt();
        iconRes = in.readInt();
    }

    public static final Creator<AlbumItem> CREATOR = new Creator<AlbumItem>() {
        @Override
        public AlbumItem createFromParcel(Parcel in) {
            return new AlbumItem(in);
        }

        @Override
        public AlbumItem[] newArray(int size) {
            return new AlbumItem[size];
        }
    };
}
