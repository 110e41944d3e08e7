package app.gallery.picture.ads.support;

import android.os.Parcel;

import app.gallery.picture.model.AdTheme;

/**
 * The result handler of a picker opened by a deep link in edit mode 1: it carries where the link
 * came from and the category; the picked paths go back as AdTheme hands them back.
 */
public final class PushMessage extends AdTheme {
    public final String fromSource;
    public final String title;
    public final int categoryId;
    public final String extra;

    public PushMessage(String fromSource, String title, int categoryId, String extra) {
        this.fromSource = fromSource;
        this.title = title;
        this.categoryId = categoryId;
        this.extra = extra;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fromSource);
        dest.writeString(title);
        dest.writeInt(categoryId);
        dest.writeString(extra);
    }

    public static final Creator<PushMessage> CREATOR = new Creator<PushMessage>() {
        @Override
        public PushMessage createFromParcel(Parcel in) {
            return new PushMessage(in.readString(), in.readString(), in.readInt(), in.readString());
        }

        @Override
        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }
    };
}
