/*
 * Holds one overlay's text, image URL, link, show-time range and notification flag, and carries it
 * between Android components as a Parcelable. The CREATOR rebuilds an instance by reading the
 * seven values in exactly the order writeToParcel writes them. isInShowWindow compares the current
 * clock time and a stored "lastShowTime" preference value with today's range from showTime, so an
 * overlay counts as due at most once per window.
 */
package app.prinelia;

import android.os.Parcel;
import android.os.Parcelable;

import com.filter.camera.common.pref.CommonSharedPrefs;
import com.bramerel.edit.free.CameraApp;

import java.util.Calendar;
import java.util.List;

import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub95ub95ubbe.ubb7ub9fubb8ubbeubbeubae_2;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class OverlayInfo implements Parcelable {

    public final String title;
    public final String content;
    public final String imgUrl;
    public final String deepLink;
    /**
     * showTime and showDate are the only non-final fields, and both take part in equals and
     * hashCode, so reassigning them changes the hash.
     */
    public String showTime;
    public String showDate;
    public final boolean withNotification;

    public static final Parcelable.Creator<OverlayInfo> CREATOR = new Parcelable.Creator<OverlayInfo>() {
        @Override
        public OverlayInfo[] newArray(int size) {
            return new OverlayInfo[size];
        }

        @Override
        public OverlayInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The six strings are read in field order, then one int where any non-zero value means
            // withNotification is true; this must mirror writeToParcel.
            return new OverlayInfo(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0);
        }
    };

    public OverlayInfo(String title, String content, String imgUrl, String deepLink, String showTime, String showDate, boolean withNotification) {
        this.title = title;
        this.content = content;
        this.imgUrl = imgUrl;
        this.deepLink = deepLink;
        this.showTime = showTime;
        this.showDate = showDate;
        this.withNotification = withNotification;
    }

    public final boolean getWithNotification() {
        return this.withNotification;
    }

    public final String getShowTime() {
        return this.showTime;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getImgUrl() {
        return this.imgUrl;
    }

    public final String getDeepLink() {
        return this.deepLink;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getShowDate() {
        return this.showDate;
    }

    // showTime has the form "HH:mm-HH:mm"; true when now lies in that range
    // and the overlay was not already shown within it.
    public final boolean isInShowWindow() {
        String time = this.showTime;
        // A null, empty or whitespace-only showTime means the overlay has no window and is never
        // due.
        if (time == null || StringsKt.isBlank(time)) {
            return false;
        }

        String timeRange = this.showTime;
        List range = timeRange != null ? ubb7ub9fubb8ubbeubbeubae_2.மபஷ்((CharSequence)timeRange, new String[]{"-"}, false, 0, 6, (Object)null) : null;
        if (range == null) {
            return false;
        } else {
            try {
                // The first two items of the range and of each side are used, so input with a
                // missing part throws IndexOutOfBoundsException, and a non-numeric part throws
                // NumberFormatException; the catch below turns both into false.
                List startTime = ubb7ub9fubb8ubbeubbeubae_2.மபஷ்((CharSequence)range.get(0), new String[]{":"}, false, 0, 6, (Object)null);
                List endTime = ubb7ub9fubb8ubbeubbeubae_2.மபஷ்((CharSequence)range.get(1), new String[]{":"}, false, 0, 6, (Object)null);
                Calendar calendar = Calendar.getInstance();
                long currentTime = calendar.getTimeInMillis();
                // Fields 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE; the date stays
                // today and seconds and milliseconds keep the current values.
                calendar.set(11, Integer.parseInt((String)startTime.get(0)));
                calendar.set(12, Integer.parseInt((String)startTime.get(1)));
                long startTimeInMillis = calendar.getTimeInMillis();
                calendar.set(11, Integer.parseInt((String)endTime.get(0)));
                calendar.set(12, Integer.parseInt((String)endTime.get(1)));
                // Both bounds are on today's date, so a range such as "22:00-02:00" gives an end
                // before its start and no time can fall inside it.
                long endTimeInMillis = calendar.getTimeInMillis();
                // A missing preference reads as 0, which is before any of today's windows, so an
                // overlay never recorded as shown passes the second check.
                long lastShowTime = CommonSharedPrefs.loadLong("overlay", CameraApp.Companion.getContext(), "lastShowTime", 0L);
                // For "09:00-12:00" at 10:30, the current time is inside the range; a lastShowTime
                // of 09:15 today gives false, while one from yesterday gives true.
                if (!(startTimeInMillis <= currentTime && currentTime <= endTimeInMillis)) {
                    return false;
                } else {
                    return !(startTimeInMillis <= lastShowTime && lastShowTime <= endTimeInMillis);
                }
            } catch (Exception e) {
                return false;
            }
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof OverlayInfo)) {
            return false;
        } else if (!Intrinsics.areEqual(this.title, ((OverlayInfo)other).title)) {
            return false;
        } else if (!Intrinsics.areEqual(this.content, ((OverlayInfo)other).content)) {
            return false;
        } else if (!Intrinsics.areEqual(this.imgUrl, ((OverlayInfo)other).imgUrl)) {
            return false;
        } else if (!Intrinsics.areEqual(this.deepLink, ((OverlayInfo)other).deepLink)) {
            return false;
        } else if (!Intrinsics.areEqual(this.showTime, ((OverlayInfo)other).showTime)) {
            return false;
        } else {
            // Every field is compared, with nulls matching only nulls, so two instances parsed
            // from the same data are equal.
            return !Intrinsics.areEqual(this.showDate, ((OverlayInfo)other).showDate) ? false : this.withNotification == ((OverlayInfo)other).withNotification;
        }
    }

    @Override
    public int hashCode() {
        String value = this.title;
        // Each field's hash, or 0 for null, is added and the running total multiplied by 31, with
        // the boolean added last as 1 or 0; this uses the same fields as equals, keeping the two
        // consistent.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.content;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.imgUrl;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.deepLink;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.showTime;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.showDate;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        int notificationFlag = this.withNotification ? 1 : 0;

        return result + notificationFlag;
    }

    @Override
    public String toString() {
        return "OverlayInfo(title=" + this.title + ", content=" + this.content + ", imgUrl=" + this.imgUrl + ", deepLink=" + this.deepLink + ", showTime=" + this.showTime + ", showDate=" + this.showDate + ", withNotification=" + this.withNotification + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.title);
        out.writeString(this.content);
        out.writeString(this.imgUrl);
        out.writeString(this.deepLink);
        out.writeString(this.showTime);
        out.writeString(this.showDate);
        // Parcel has no boolean writer here, so the flag travels as 1 or 0.
        out.writeInt(this.withNotification ? 1 : 0);
    }
}
