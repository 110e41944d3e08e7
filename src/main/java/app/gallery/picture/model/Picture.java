/*
 * Holds one picture's media record and builds its display text as fields are set: setDate turns
 * the date into a today or yesterday label or a formatted day, and setSize turns the byte count
 * into sizeStr. Both read the Context passed to the Picture(Context) constructor, so that context
 * must be present before either setter runs. writeToParcel and the Parcel constructor must move
 * the same fields in the same order. Two pictures count as equal when their id and path match.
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

import app.common.picture.core.format.TimeTextFormatter;
import app.common.picture.util.locale.LocaleUtils;
import app.res.StringRes2;

public class Picture implements Serializable, Cloneable, Parcelable {
    public long id;
    public String title;
    public String bucketName;
    public Date date;
    public String dateStr;
    public long size;
    public String sizeStr;
    public String path;
    public String uri;
    public File file;
    public long dateAdded;
    public boolean selected;
    public int type = 0;
    public String mimeType;
    public int height, width;
    /**
     * The default of -10000.0 lies outside every valid latitude and longitude, so it cannot be
     * mistaken for a real coordinate.
     */
    public double latitude = -10000.0; // 地理坐标，纬度
    public double longitude = -10000.0; // 地理坐标，经度
    public long dateTaken = 0; // 拍照的时间
    public long bucketId;
    /** The picture's place in the list it was loaded into. */
    public int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setBucketId(long bucketId) {
        this.bucketId = bucketId;
    }
    public int orientation;


    /**
     * The only constructor that stores a context; setDate and setSize need it, and the Parcel
     * constructor leaves it null.
     */
    public Picture(Context context) {
        this.context = context;
    }

    /**
     * @return the dateTaken
     */
    public long getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    @Override
    public Picture clone() {
        Picture o = null;
        try {
            // Object.clone copies fields shallowly, so the clone shares the same Date, File and
            // Context objects as the original; o stays null only if cloning throws.
            o = (Picture) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getDateStr() {
        return dateStr;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
        // Comparing dates as formatted text matches whole calendar days, so 09:00 and 23:30 on the
        // same day both produce the same string and count as the same day.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", LocaleUtils.getLocale());
        String today = sdf.format(new Date());
        String target = sdf.format(date);
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls across month and year ends, so on March 1 the yesterday string is for
        // the last day of February.
        calendar.add(Calendar.DATE, -1);
        String yester = sdf.format(calendar.getTime());
        if (today != null && today.equals(target)) {
            // Requires a non-null context; a Picture created from a Parcel has none.
            dateStr = context.getString(StringRes2.today_text);
        } else if (yester != null && yester.equals(target)) {
            dateStr = context.getString(StringRes2.yesterday_text);
        } else {
            this.dateStr = target;
        }
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        // A null path is stored as an empty string, so after this setter getPath, equals and
        // hashCode never see null.
        if (path != null)
            this.path = path;
        else
            this.path = "";
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
        // Like setDate, this needs the context, and sizeStr is only refreshed here, never when
        // size is assigned directly.
        this.sizeStr = TimeTextFormatter.formatSize(context, size);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        if (bucketName != null)
            this.bucketName = bucketName;
        else
            this.bucketName = "";
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }


    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMimeType() {
        return mimeType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly. date, file, type and context
        // are not written, so a picture read back has null date, file and context and type 0.
        dest.writeString(this.path);
        dest.writeLong(dateAdded);
        dest.writeByte((byte) (this.selected ? 1 : 0));
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.bucketName);
        dest.writeString(this.dateStr);
        dest.writeLong(this.size);
        dest.writeString(this.sizeStr);
        dest.writeString(this.mimeType);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeLong(this.dateTaken);
        dest.writeInt(this.orientation);
        dest.writeString(this.uri);
        dest.writeLong(this.bucketId);
        dest.writeInt(this.index);
    }


    /**
     * Fields are read in the same order writeToParcel wrote them. latitude and longitude take the
     * parcelled values instead of their defaults.
     */
    public Picture(Parcel in) {
        this.path = in.readString();
        this.dateAdded = in.readLong();
        this.selected = in.readByte() != 0;
        this.id = in.readLong();
        this.title = in.readString();
        this.bucketName = in.readString();
        this.dateStr = in.readString();
        this.size = in.readLong();
        this.sizeStr = in.readString();
        this.mimeType = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.dateTaken = in.readLong();
        this.orientation = in.readInt();
        this.uri = in.readString();
        this.bucketId = in.readLong();
        this.index = in.readInt();
    }

    public static final Creator<Picture> CREATOR = new Creator<Picture>() {
        @Override
        public Picture createFromParcel(Parcel source) {
            return new Picture(source);
        }

        @Override
        public Picture[] newArray(int size) {
            return new Picture[size];
        }
    };

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    /** The longer side in pixels, 0 when the size is not known. */
    public int getDisplayLength() {
        // For example, 1080 by 1920 gives 1920, and 0 by 0 gives 0.
        return Math.max(width, height);
    }

    /** What shows while a remote picture loads: its content uri when it has one, else its path. */
    public String getThumbnail() {
        return uri != null ? uri : path;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Being transient, the context is dropped by Java serialization, and it is not parcelled
     * either.
     */
    public transient Context context;

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof Picture) {
            Picture picture = (Picture) obj;
            // TextUtils.equals treats two null paths as equal. Pictures with id 5 and path "a.jpg"
            // match even if every other field differs.
            if (picture.getId() == getId() && TextUtils.equals(getPath(), picture.getPath())) {
                return true;
            }
        }

        // Without a matching id and path, this falls back to reference identity.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Mixes the upper and lower halves of the long id the same way Long.hashCode does and adds
        // the path's hash, so pictures equal by id and path hash alike.
        return 31 * (int) (id ^ (id >>> 32)) + (path != null ? path.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Picture{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", bucketName='" + bucketName + '\'' +
                ", date=" + date +
                ", dateStr='" + dateStr + '\'' +
                ", size=" + size +
                ", sizeStr='" + sizeStr + '\'' +
                ", path='" + path + '\'' +
                ", file=" + file +
                '\'' +
                ", type =" + type +
                '}';
    }
}
