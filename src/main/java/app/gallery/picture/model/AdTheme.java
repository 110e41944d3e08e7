package app.gallery.picture.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.camera.order.MediaFiles;

/**
 * Takes the picked paths when the picker is done. This one hands them back to the activity that
 * opened the picker: the first as the result's data (a content Uri the caller may read), all of them under
 * "chooser_result_picture_list", with RESULT_OK, and closes the picker.
 */
public class AdTheme implements Parcelable {
    public static final AdTheme Companion = null;

    public AdTheme() {
    }

    public void dispatch(Activity activity, List<String> paths, int startIndex, boolean forceSingle) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        int index = startIndex >= 0 && startIndex < paths.size() ? startIndex : 0;
        Intent result = new Intent();
        // A content Uri of the app's file provider, readable by the asking app (file:// Uris may
        // not leave the app).
        result.setData(MediaFiles.getUri(activity, new File(paths.get(index))));
        result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ArrayList<String> list = forceSingle ? new ArrayList<>(paths.subList(index, index + 1)) : new ArrayList<>(paths);
        result.putStringArrayListExtra("chooser_result_picture_list", list);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }

    /** Mask bit 8 leaves forceSingle at its default, false. */
    public static void dispatch$default(AdTheme theme, Activity activity, List<String> paths, int startIndex, boolean forceSingle, int mask, Object marker) {
        theme.dispatch(activity, paths, startIndex, (mask & 8) != 0 ? false : forceSingle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<AdTheme> CREATOR = new Creator<AdTheme>() {
        @Override
        public AdTheme createFromParcel(Parcel in) {
            return new AdTheme();
        }

        @Override
        public AdTheme[] newArray(int size) {
            return new AdTheme[size];
        }
    };
}
