/*
 * Parcelable picker argument that carries a source tag. When results arrive, it opens the music
 * photo editor for the first returned entry. Only fromSource crosses a parcel, so it makes up the
 * whole state.
 */
package app.lottie;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.music.MusicPhotoEditActivity;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.gallery.picture.model.AdTheme;

public final class PhotoEditArgs extends AdTheme implements Parcelable {

    public static final Parcelable.Creator<PhotoEditArgs> CREATOR = new Parcelable.Creator<PhotoEditArgs>() {
        @Override
        public final PhotoEditArgs createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Mirrors writeToParcel, which writes fromSource as its single string.
            return new PhotoEditArgs(parcel.readString());
        }
        @Override
        public final PhotoEditArgs[] newArray(int size) {
            return new PhotoEditArgs[size];
        }
    };
    public final String fromSource;

    public PhotoEditArgs(String fromSource) {
        Intrinsics.checkNotNullParameter(fromSource, "fromSource");
        this.fromSource = fromSource;
    }

    public void onEvent(Context context, List<String> resultPaths, int event, boolean flag) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(resultPaths, "result");
        // getOrNull returns null for an empty list, so an empty result launches nothing. For ["a",
        // "b"], only "a" is passed to the editor.
        String musicId = CollectionsKt.getOrNull(resultPaths, 0);
        if (musicId == null) {
            return;
        }
        MusicPhotoEditActivity.Companion.launchInternal(context, musicId);
    }

    /** As the picker's result handler: the picked music opens the music photo editor. */
    @Override
    public void dispatch(android.app.Activity activity, List<String> paths, int startIndex, boolean forceSingle) {
        // startIndex and forceSingle are passed on as event and flag, and onEvent decides only
        // from the first path.
        onEvent(activity, paths, startIndex, forceSingle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(fromSource);
    }
}
