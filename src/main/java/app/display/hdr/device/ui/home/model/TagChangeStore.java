package app.display.hdr.device.ui.home.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseIntArray;

import app.channel.AppInfo;

/** Keeps the number of unseen changes of each home tag, by tag id. */
public final class TagChangeStore {
    public static final TagChangeStore INSTANCE = new TagChangeStore();
    public static final String PREFS = "home_tag_changes";

    public SharedPreferences prefs() {
        return AppInfo.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void save(SparseIntArray counts) {
        SharedPreferences.Editor editor = prefs().edit();
        for (int i = 0; i < counts.size(); i++) {
            editor.putInt(String.valueOf(counts.keyAt(i)), counts.valueAt(i));
        }
        editor.apply();
    }
}
