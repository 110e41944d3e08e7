package app.report;

import android.os.Parcel;
import android.os.Parcelable;

import app.cache.FileCache;

/**
 * One crash report as the crash handler hands it to the upload screen or service: where it goes, what app and
 * device it comes from, and the crash record itself.
 */
public class CrashReport implements Parcelable {
    public String serverUrl;
    public String appKey;
    public String content;
    public String stackTrace;
    public String versionCode;
    public String device;
    public String sessionId;
    /** The channel the report is filed under. */
    public String StickerHelper;
    public FileCache info;

    public CrashReport() {
    }

    protected CrashReport(Parcel in) {
        serverUrl = in.readString();
        appKey = in.readString();
        content = in.readString();
        stackTrace = in.readString();
        versionCode = in.readString();
        device = in.readString();
        sessionId = in.readString();
        StickerHelper = in.readString();
        info = in.readParcelable(FileCache.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serverUrl);
        dest.writeString(appKey);
        dest.writeString(content);
        dest.writeString(stackTrace);
        dest.writeString(versionCode);
        dest.writeString(device);
        dest.writeString(sessionId);
        dest.writeString(StickerHelper);
        dest.writeParcelable(info, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CrashReport> CREATOR = new Creator<CrashReport>() {
        @Override
        public CrashReport createFromParcel(Parcel in) {
            return new CrashReport(in);
        }

        @Override
        public CrashReport[] newArray(int size) {
            return new CrashReport[size];
        }
    };
}
