/*
 * Holds one video's media metadata plus display strings derived from it, and passes between
 * components as a Parcelable or Serializable value. setDate and setSize build dateStr and sizeStr
 * with the Context given to the constructor, so they need an item built with a Context. equals and
 * hashCode both rest on id and path.
 */
package app.gallery.picture.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.common.core.main.file.FileSizeFormatter;
import app.common.core.util.lang.AdLoader;
import app.gallery.core.main.R;

/**
 * Video
 */
public class VideoItem implements Serializable, Cloneable, Parcelable {
    /**
     * Transient, so Java serialization drops it, and the Parcel constructor never sets it; an item
     * restored either way has a null context and cannot run setDate or setSize.
     */
    public transient Context context;
    public long bucketId;

    public void setBucketId(long bucketId) {
        this.bucketId = bucketId;
    }

    public VideoItem(Context context) {
        this.context = context;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. date, file and bucketId keep
     * their defaults, while dateStr and sizeStr arrive already formatted.
     */
    public VideoItem(Parcel in) {
        this.path = in.readString();
        dateModified = in.readLong();
        checked = in.readByte() != 0;
        id = in.readLong();
        title = in.readString();
        bucketName = in.readString();
        dateStr = in.readString();
        size = in.readLong();
        sizeStr = in.readString();
        mimeType = in.readString();
        width = in.readInt();
        height = in.readInt();
        dateTaken = in.readLong();
        orientation = in.readInt();
        duration = in.readLong();
    }

    public long id;
    public String title;
    //文件夹名
    public String bucketName;
    public Date date;
    public String dateStr;
    public long size;
    public String sizeStr;
    public File file;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean checked;
    public String path;
    public long duration;
    public long dateModified;
    public String mimeType;
    public int orientation;
    public long dateTaken = 0;
    public int width, height;

    public void setHeight(int height) {
        this.height = height;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "Video{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", bucketName='" + bucketName + '\'' +
                ", date=" + date +
                ", dateStr='" + dateStr + '\'' +
                ", size=" + size +
                ", sizeStr='" + sizeStr + '\'' +
                ", path='" + path + '\'' +
                ", file=" + file +
                ", duration=" + duration +
                '}';
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }


    @Override
    public VideoItem clone() {
        VideoItem o = null;
        try {
            o = (VideoItem) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof VideoItem) {
            VideoItem item = (VideoItem) obj;

            // A match needs equal ids and paths equal by TextUtils.equals, where two nulls count
            // as equal; otherwise only the same instance is equal.
            if (item.getId() == getId() && TextUtils.equals(item.getPath(), getPath())) {
                return true;
            }
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals: the long id folded to an int by xoring its halves,
        // times 31, plus the path hash or 0 for null. Example: id 5 with a null path gives 155.
        return 31 * (int) (id ^ (id >>> 32)) + (path == null ? 0 : path.hashCode());
    }


    public String getPath() {
        return path;
    }

    public void setBucketName(String bucketName) {
        if (bucketName != null) {
            this.bucketName = bucketName;
        } else {
            this.bucketName = "";
        }
    }

    /**
     * Both dates are formatted as MMM dd, yyyy in the locale from AdLoader.getLocale, and the
     * strings are compared, so a match means the same calendar day whatever the time. Any other
     * day shows the formatted text itself.
     */
    public void setDate(Date date) {
        this.date = date;

        String format = "MMM dd, yyyy";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, AdLoader.getLocale());
        String today = simpleDateFormat.format(new Date());
        String videoDate = simpleDateFormat.format(date);

        Calendar cal = Calendar.getInstance();
        // Steps back one calendar day from now, so a month or year boundary still yields the right
        // yesterday.
        cal.add(Calendar.DATE, -1);

        String dateOfYesterday = simpleDateFormat.format(cal.getTime());
        if (today != null && today.equals(videoDate)) {
            dateStr = context.getString(R.string.today_text);
        } else if (dateOfYesterday != null && dateOfYesterday.equals(videoDate)) {
            dateStr = context.getString(R.string.yesterday_text);
        } else {
            dateStr = videoDate;
        }
    }

    public void setSize(long size) {
        this.size = size;
        // sizeStr is recomputed on each call; writing the size field directly leaves sizeStr
        // unchanged.
        this.sizeStr = FileSizeFormatter.format(context, size);
    }


    public void setPath(String path) {
        // Null is stored as an empty string, which equals and hashCode then treat like any other
        // path.
        if (path != null) {
            this.path = path;
        } else {
            this.path = "";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor; a field added on one side must
        // go at the same position on the other. checked is packed as one byte, 1 for true.
        dest.writeString(this.path);
        dest.writeLong(this.dateModified);
        dest.writeByte((byte) (this.checked ? 1 : 0));
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.bucketName);
        dest.writeString(this.dateStr);
        dest.writeLong(this.size);
        dest.writeString(this.sizeStr);
        dest.writeString(this.mimeType);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeLong(this.dateTaken);
        dest.writeInt(this.orientation);
        dest.writeLong(this.duration);
    }

    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }

        @Override
        public VideoItem createFromParcel(Parcel in) {
            return new VideoItem(in);
        }
    };
}
