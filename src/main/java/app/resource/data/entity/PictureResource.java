/*
 * Room entity for picture resources in table tb_res_picture, adding width and height to the
 * inherited columns. It flattens itself into a Parcel and rebuilds itself from one. CREATOR hands
 * each incoming parcel to the Parcel constructor, which must read fields in exactly the order
 * writeToParcel wrote them.
 */
package app.resource.data.entity;

import android.os.Parcel;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

import kotlin.jvm.internal.Intrinsics;

/**
 * 图片资源
 *
 */
@Entity(tableName = "tb_res_picture")
public final class PictureResource extends AppContext {

    /** 图片宽度 */
    @ColumnInfo(name = "width")
    public int width;

    /** 图片高度 */
    @ColumnInfo(name = "height")
    public int height;

    public PictureResource(final int id, final int catId, String resUrl) {
        super(id, catId, resUrl);
        Intrinsics.checkNotNullParameter(resUrl, "resUrl");
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
        Intrinsics.checkNotNullParameter(dst, "dst");
        // This field order is the parcel layout: id, catId, URL, title, name, size, top, lockType,
        // price, author fields, description, width, height. Any change here needs the same change
        // in the Parcel constructor.
        dst.writeInt(this.getId());
        dst.writeInt(this.getCatId());
        dst.writeString(this.getAttemptCount());
        dst.writeString(this.getTitle());
        dst.writeString(this.getName());
        dst.writeLong(this.getSize());
        // The boolean is stored as 1 or 0, and the reader treats only 1 as true.
        dst.writeInt(this.isTop() ? 1 : 0);
        dst.writeInt(this.getLockType());
        dst.writeDouble(this.getPrice());
        dst.writeInt(this.getAuthorId());
        dst.writeString(this.getAuthorNick());
        dst.writeString(this.getAuthorPortrait());
        dst.writeString(this.getDescription());
        dst.writeInt(this.width);
        dst.writeInt(this.height);
    }

    public static final Creator<PictureResource> CREATOR = new Creator<PictureResource>() {
        @Override
        public PictureResource createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            return new PictureResource(in);
        }
        @Override
        public PictureResource[] newArray(int size) {
            return new PictureResource[size];
        }
    };
    
    public PictureResource(Parcel src) {
        // Java allows no statements before this(...), so checkedSource validates src inside the
        // first argument. Arguments run left to right, reading id, then catId, then the non-null
        // URL.
        this(checkedSource(src).readInt(), src.readInt(), readRequiredString(src));
        this.setTitle(src.readString());
        this.setFaceFusionResultLive(src.readString());
        this.setSize(src.readLong());
        this.setTop(1 == src.readInt());
        this.setLockType(src.readInt());
        this.setPrice(src.readDouble());
        this.setAuthorId(src.readInt());
        this.setAuthorNick(src.readString());
        this.setAuthorPortrait(src.readString());
        this.setDescription(src.readString());
        this.width = src.readInt();
        this.height = src.readInt();
    }

    /** Checks the parcel before the delegating constructor reads from it. */
    private static Parcel checkedSource(Parcel src) {
        Intrinsics.checkNotNullParameter(src, "src");
        return src;
    }

    /** Reads a string that must not be null. */
    private static String readRequiredString(Parcel src) {
        // If the URL was written as null, checkNotNull throws here, so unparcelling fails rather
        // than building an object without a URL.
        String s = src.readString();
        Intrinsics.checkNotNull(s);
        return s;
    }

    @Override
    public int describeContents() {
        // 0 means the flattened form holds no file descriptors.
        return 0;
    }
}
