/*
 * Holds one downloadable image filter's metadata, built from a catalogue JSON entry or by
 * unparcelling, while loadFromFile adds the type and blend strength from a local JSON file.
 * writeToParcel and CREATOR must stay in step, handling the same fields in the same order. The
 * fields type, shaderCode, percent, shaderBytes, downloading, progress and description are not
 * carried, so a parcelled copy gets their defaults, such as percent 0.75 and shaderBytes null.
 */
package app.cartoon.filter.download;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.nio.charset.Charset;

import org.json.JSONObject;

import app2.IoUtils.AppConfig.AppContext.FileHelper;

public class Filter implements Parcelable {
    public int id;
    public int type = 0;
    public String name;
    public String shortcut;
    public String group;
    public int localDrawableId;
    public String onLineFilterPath;
    public String onLinePreviewPath;
    public String shaderCode;
    public int fromSource;
    public String previewUrl;
    public String zipUrl;
    public boolean isPayed;
    public int price;
    public int iconStatus;
    public int index;
    public boolean enabled;
    public int version;
    public int loadFinished = -1;
    public int resourceType = 1;
    public int status = 0;
    public String coverUrl;
    public int collectStatus;
    /**
     * Blend strength in 0..1, filled by loadFromFile from a 0-100 value in the file.
     */
    public float percent = 0.75f;
    /**
     * Raw lookup-table bytes, filled by ImageFilter on a background task and uploaded to a texture
     * at draw time; null means not read yet.
     */
    public byte[] shaderBytes = null;
    /** Download state shown on the filter's cell: whether it is downloading, and how far (0-100). */
    public boolean downloading;
    public int progress;
    public String description;

    /**
     * Two filters match when their ids are equal and their names are both null or equal; other
     * fields such as group are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Filter) {
            Filter filterConfig = (Filter) o;
            return filterConfig.id == (id)
                    && (filterConfig.name == null ? name == null : filterConfig.name.equals(name));
        }
        return false;
    }

    /**
     * A null object leaves every field at its declared default. Missing keys read as 0 or "",
     * since optInt and optString fall back to those, so resourceType becomes 0 rather than 1 when
     * absent.
     */
    public Filter(JSONObject object, int index, String group) {
        if (object == null) return;
        this.index = index;
        this.group = group;
        id = object.optInt("id");
        name = object.optString("name");
        previewUrl = object.optString("previewUrl");
        zipUrl = object.optString("zipUrl");
        object.optString("fileMd5");
        // Only the number 1 marks the filter as paid; 0, 2 or a missing key all give false.
        isPayed = object.optInt("isPayed") == 1;
        price = object.optInt("price");
        iconStatus = object.optInt("iconStatus");
        fromSource = 1;
        resourceType = object.optInt("resourceType");
        coverUrl = object.optString("coverUrl");
        collectStatus = object.optInt("collectStatus");
    }

    @Override
    public String toString() {
        return "Filter{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", shortcut='" + shortcut + '\'' +
                ", group='" + group + '\'' +
                ", localDrawableId=" + localDrawableId +
                ", onLineFilterPath='" + onLineFilterPath + '\'' +
                ", onLinePreviewPath='" + onLinePreviewPath + '\'' +
                ", shaderCode='" + shaderCode + '\'' +
                ", fromSource=" + fromSource +
                ", percent=" + percent +
                '}';
    }

    public Filter() {

    }

    /**
     * Reads fields back in exactly the order writeToParcel writes them; booleans travel as ints,
     * where only 1 means true.
     */
    public static final Creator<Filter> CREATOR = new Creator<Filter>() {
        @Override
        public Filter createFromParcel(Parcel in) {
            Filter f = new Filter();
            f.id = in.readInt();
            f.localDrawableId = in.readInt();
            f.name = in.readString();
            f.group = in.readString();
            f.shortcut = in.readString();
            f.fromSource = in.readInt();
            f.onLineFilterPath = in.readString();
            f.onLinePreviewPath = in.readString();
            f.previewUrl = in.readString();
            f.zipUrl = in.readString();
            f.isPayed = in.readInt() == 1;
            f.price = in.readInt();
            f.iconStatus = in.readInt();
            f.index = in.readInt();
            f.enabled = in.readInt() == 1;
            f.version = in.readInt();
            f.loadFinished = in.readInt();
            f.resourceType = in.readInt();
            f.status = in.readInt();
            f.coverUrl = in.readString();
            f.collectStatus = in.readInt();
            return f;
        }

        @Override
        public Filter[] newArray(int size) {
            return new Filter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(localDrawableId);
        dest.writeString(name);
        dest.writeString(group);
        dest.writeString(shortcut);
        dest.writeInt(fromSource);
        dest.writeString(onLineFilterPath);
        dest.writeString(onLinePreviewPath);
        dest.writeString(previewUrl);
        dest.writeString(zipUrl);
        dest.writeInt(isPayed ? 1 : 0);
        dest.writeInt(price);
        dest.writeInt(iconStatus);
        dest.writeInt(index);
        dest.writeInt(enabled ? 1 : 0);
        dest.writeInt(version);
        dest.writeInt(loadFinished);
        dest.writeInt(resourceType);
        dest.writeInt(status);
        dest.writeString(coverUrl);
        dest.writeInt(collectStatus);
    }

    /**
     * A null file, an unreadable file or text that is not JSON leaves type and percent untouched;
     * the exception is printed and the method returns.
     */
    public void loadFromFile(File file) {
        if (file == null) return;
        JSONObject object;
        try {
            String result = FileHelper.readFile(file,
                    Charset.forName("utf8"));
            object = new JSONObject(result);
            type = object.optInt("type");
            // Reset first so a file without a valid "percent" ends at 0.75 instead of keeping an
            // earlier value.
            percent = 0.75f;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // getInt throws when the key is missing or not numeric; the empty catch then keeps the
            // 0.75 set above.
            int p = object.getInt("percent");
            // Values outside 0..100 fall back to 75: 40 gives 0.4f, while 150 becomes 75 and gives
            // 0.75f.
            if (p < 0 || p > 100) {
                p = 75;
            }
            percent = p / 100f;
        } catch (Exception e) {
        }
    }
}
