/*
 * Parcelable settings bundle holding three strings, four flags, a duration, a scale and a ratio.
 * writeToParcel and CREATOR must read and write the same fields in the same order and with the
 * same types, or every later field comes back misaligned.
 */
package app.ui.base.widget.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public class AppConfig implements Parcelable {

    public boolean faceFusionResultLive = true;
    public String title;
    public String subtitle;
    public String key;
    public boolean attemptCount;
    public boolean enabled;
    /**
     * These defaults apply only to objects built with new; createFromParcel overwrites every field
     * with the parcel value.
     */
    public long durationMillis = 800L;
    public float scale = 2.5F;
    public boolean hidden = false;
    public float ratio = -1.0F;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is title, subtitle, attemptCount, key, faceFusionResultLive, enabled,
        // durationMillis, scale, hidden, ratio; any new field must be added at the same place in
        // createFromParcel.
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        // Booleans travel as int 1 or 0; the reader tests for 1, so any other value reads back as
        // false.
        dest.writeInt(this.attemptCount ? 1 : 0);
        dest.writeString(this.key);
        dest.writeInt(this.faceFusionResultLive ? 1 : 0);
        dest.writeInt(this.enabled ? 1 : 0);
        dest.writeLong(this.durationMillis);
        dest.writeFloat(this.scale);
        dest.writeInt(this.hidden ? 1 : 0);
        dest.writeFloat(this.ratio);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<AppConfig> CREATOR = new Creator<AppConfig>() {
        @Override
        public AppConfig createFromParcel(Parcel source) {
            AppConfig result = new AppConfig();
            result.title = source.readString();
            result.subtitle = source.readString();
            result.attemptCount = source.readInt() == 1;
            result.key = source.readString();
            result.faceFusionResultLive = source.readInt() == 1;
            result.enabled = source.readInt() == 1;
            result.durationMillis = source.readLong();
            result.scale = source.readFloat();
            result.hidden = source.readInt() == 1;
            result.ratio = source.readFloat();
            return result;
        }

        @Override
        public AppConfig[] newArray(int size) {
            return new AppConfig[size];
        }
    };
}
