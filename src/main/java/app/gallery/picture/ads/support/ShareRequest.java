package app.gallery.picture.ads.support;

import android.os.Parcel;

import app.gallery.picture.model.AdTheme;

/**
 * The result handler of a picker opened by a deep link in edit mode 21 (false) or 22 (true): it
 * carries where the link came from and that flag; the picked paths go back as AdTheme hands them back.
 */
public final class ShareRequest extends AdTheme {
    public final String fromSource;
    public final boolean flag;

    public ShareRequest(String fromSource, boolean flag) {
        this.fromSource = fromSource;
        this.flag = flag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fromSource);
        dest.writeInt(flag ? 1 : 0);
    }

    public static final Creator<ShareRequest> CREATOR = new Creator<ShareRequest>() {
        @Override
        public ShareRequest createFromParcel(Parcel in) {
            return new ShareRequest(in.readString(), in.readInt() != 0);
        }

        @Override
        public ShareRequest[] newArray(int size) {
            return new ShareRequest[size];
        }
    };
}
