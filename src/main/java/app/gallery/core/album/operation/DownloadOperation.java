/*
 * Describes what a download button does and carries it between screens as a Parcelable. The
 * saveable flag and the link are written to the parcel and read back in the same order. open()
 * starts a view intent for the link.
 */
package app.gallery.core.album.operation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the preview's download button does: save the picture to the album, or open the link the
 * content came from.
 */
public class DownloadOperation implements Parcelable {
    public boolean saveable;
    public String link;

    public DownloadOperation(boolean saveable, String link) {
        this.saveable = saveable;
        this.link = link;
    }

    public DownloadOperation(Parcel in) {
        // A single byte stands for the boolean, nonzero meaning true, matching the byte
        // writeToParcel writes.
        saveable = in.readByte() != 0;
        link = in.readString();
    }

    public boolean isSaveable() {
        return saveable;
    }

    public void open(Activity activity, String page, String source, String type) {
        // With no link there is nothing to open, so the call does nothing.
        if (link == null || link.isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // The opened screen can read where the tap came from under extra_from_source.
        intent.putExtra("extra_from_source", source);
        activity.startActivity(intent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (saveable ? 1 : 0));
        dest.writeString(link);
    }

    /**
     * Rebuilds the object through the Parcel constructor, which reads the flag byte and then the
     * link, in the order writeToParcel wrote them.
     */
    public static final Creator<DownloadOperation> CREATOR = new Creator<DownloadOperation>() {
        @Override
        public DownloadOperation createFromParcel(Parcel source) {
            return new DownloadOperation(source);
        }

        @Override
        public DownloadOperation[] newArray(int size) {
            return new DownloadOperation[size];
        }
    };
}
