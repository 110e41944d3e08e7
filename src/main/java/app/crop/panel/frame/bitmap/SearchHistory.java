/*
 * Keeps a process-wide list of recent search strings in shared preferences, newest first. The
 * static list is filled from the stored string when the class initializes. add puts a query at the
 * front and writes the whole list back through save, and load rebuilds the list by splitting the
 * stored string.
 */
package app.crop.panel.frame.bitmap;

import com.filter.camera.common.pref.CommonSharedPrefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub95ub95ubbe.ubb7ub9fubb8ubbeubbeubae_2;

import app.channel.AppInfo;

import app.display.hdr.device.StringDecryptor;

public final class SearchHistory {
    public static final String PREF_NAME = StringDecryptor.decrypt("");
    public static final String KEY = StringDecryptor.decrypt("");
    public static final SearchHistory INSTANCE = new SearchHistory();
    /**
     * Static, so every caller shares it; INSTANCE holds no state of its own.
     */
    public static List<String> history = new ArrayList();

    public final void save() {
        String s = "";
        Iterable<String> entries = history;
        Iterator<String> it = entries.iterator();
        while (true) {
            if (!it.hasNext()) {
                CommonSharedPrefs.saveString(PREF_NAME, AppInfo.getContext(), KEY, s);
                return;
            }
            String entry = it.next();
            s = s + StringDecryptor.decrypt("") + entry;
        }
    }

    public final void load() {
        // Clearing first makes a repeated load replace the list rather than append to it.
        history.clear();
        String loadString = CommonSharedPrefs.loadString(PREF_NAME, AppInfo.getContext(), KEY, "");
        Iterable parts = ubb7ub9fubb8ubbeubbeubae_2.மபஷ்(loadString, new String[]{StringDecryptor.decrypt("")}, false, 0, 6, null);
        Iterator it = parts.iterator();
        while (it.hasNext()) {
            String entry = (String) it.next();
            // Empty pieces of the stored string never become entries.
            if (entry.length() > 0) {
                history.add(entry);
            }
        }
    }

    public final void add(String query) {
        history.add(0, query);
        // Only the four most recent entries are kept
        if (history.size() > 4) {
            history.remove(history.size() - 1);
        }
        save();
    }

    static {
        // Static initializers run in textual order, so history already exists when load fills it.
        INSTANCE.load();
    }
}
