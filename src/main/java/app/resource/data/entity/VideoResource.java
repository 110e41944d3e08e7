/*
 * Room entity for video resources in table tb_res_video, adding a preview URL to the inherited
 * columns. Both prevUrl and the resource URL are required, checked at construction and again when
 * read back from a Parcel. writeToParcel and the Parcel constructor must stay in step field by
 * field, since the parcel carries only order, not names.
 */
package app.resource.data.entity;

import android.os.Parcel;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

import kotlin.jvm.internal.Intrinsics;

/**
 * 视频资源
 *
 */
@Entity(tableName = "tb_res_video")
public final class VideoResource extends AppContext {

    /** 视频预览地址 */
    @ColumnInfo(name = "prev_url")
    public String prevUrl;

    public VideoResource(int id,final int catId, String prevUrl, String resUrl) {
        super(id, catId, resUrl);
        // Both URLs must be non-null. prevUrl is assigned only after the superclass has already
        // checked and stored resUrl.
        Intrinsics.checkNotNullParameter(prevUrl, "prevUrl");
        Intrinsics.checkNotNullParameter(resUrl, "resUrl");
        this.prevUrl = prevUrl;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
        Intrinsics.checkNotNullParameter(dst, "dst");
        dst.writeInt(this.getId());
        dst.writeInt(this.getCatId());
        // prevUrl is written before the resource URL, unlike the picture layout, and the reader
        // relies on this order.
        dst.writeString(this.prevUrl);
        dst.writeString(this.getAttemptCount());
        dst.writeString(this.getTitle());
        dst.writeString(this.getName());
        dst.writeLong(this.getSize());
        dst.writeInt(this.isTop() ? 1 : 0);
        dst.writeInt(this.getLockType());
        dst.writeDouble(this.getPrice());
        dst.writeInt(this.getAuthorId());
        dst.writeString(this.getAuthorNick());
        dst.writeString(this.getAuthorPortrait());
        dst.writeString(this.getDescription());
    }

    public static final Creator<VideoResource> CREATOR = new Creator<VideoResource>() {
        @Override
        public VideoResource createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            return new VideoResource(in);
        }
        @Override
        public VideoResource[] newArray(int size) {
            return new VideoResource[size];
        }
    };
    
    public VideoResource(Parcel src) {
        // The two readRequiredString calls run left to right, so the first string read becomes
        // prevUrl and the second resUrl, matching the write order. Swapping them would exchange
        // the two URLs without any error.
        this(checkedSource(src).readInt(), src.readInt(), readRequiredString(src), readRequiredString(src));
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
    }

    /** Checks the parcel before the delegating constructor reads from it. */
    private static Parcel checkedSource(Parcel src) {
        Intrinsics.checkNotNullParameter(src, "src");
        return src;
    }

    /** Reads a string that must not be null. */
    private static String readRequiredString(Parcel src) {
        String s = src.readString();
        Intrinsics.checkNotNull(s);
        return s;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written is a file descriptor.
        return 0;
    }
}
