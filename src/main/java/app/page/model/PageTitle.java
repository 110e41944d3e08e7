/*
 * Carries a title and subtitle, which have accessors, plus four public path strings, and parcels
 * only the path strings. writeToParcel emits a leading int and then the paths. The Creator
 * discards that int and fills a fresh instance in the same order, so the two methods must change
 * together.
 */
package app.page.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecryptor;

public final class PageTitle implements Parcelable {
    public static final Parcelable.Creator<PageTitle> CREATOR = new Creator();
    public String title;
    public String subtitle;
    /** A camera shot on the photo complete page: the shown file, the shot as taken, and the edited files. */
    public String path;
    public String originPath;
    public String imagePath;
    public String noMakerPath;

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final void setSubtitle(String str) {
        this.subtitle = str;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNull(out, StringDecryptor.decrypt(""));
        // This constant is read and dropped in createFromParcel; both sides must keep it so the
        // path strings stay aligned.
        out.writeInt(1);
        out.writeString(this.path);
        out.writeString(this.originPath);
        out.writeString(this.imagePath);
        out.writeString(this.noMakerPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Shows only the title after a fixed prefix; the paths are left out.
        return Intrinsics.stringPlus(StringDecryptor.decrypt(""), this.title);
    }

    private static final class Creator implements Parcelable.Creator<PageTitle> {
        @Override
        public PageTitle[] newArray(int i) {
            return new PageTitle[i];
        }

        @Override
        public PageTitle createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNull(parcel, StringDecryptor.decrypt(""));
            // Consumes the leading int written by writeToParcel without checking its value.
            parcel.readInt();
            // Uses the implicit no-argument constructor; fields not read from the parcel keep
            // their defaults.
            PageTitle title = new PageTitle();
            title.path = parcel.readString();
            title.originPath = parcel.readString();
            title.imagePath = parcel.readString();
            title.noMakerPath = parcel.readString();
            return title;
        }
    }
}
