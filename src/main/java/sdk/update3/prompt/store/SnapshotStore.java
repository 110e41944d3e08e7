/*
 * Keeps each package's latest update offer as a JSON string, stored under the package name in a
 * private prefs file. A save replaces the previous entry. A load returns null when the entry is
 * missing or will not parse.
 */
package sdk.update3.prompt.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.pkginfo.PackageSnapshot;

/**
 * The latest update offer per package, kept as JSON in the prefs file "nox_snapshots".
 */
public class SnapshotStore {

    private final SharedPreferences prefs;

    public SnapshotStore(Context context) {
        this.prefs = context.getSharedPreferences("nox_snapshots", Context.MODE_PRIVATE);
    }

    public void save(PackageSnapshot snapshot) {
        // A snapshot without a package name has no key, so it is dropped.
        if (snapshot == null || TextUtils.isEmpty(snapshot.packageName)) {
            return;
        }
        prefs.edit().putString(snapshot.packageName, snapshot.toJson().toString()).apply();
    }

    /** @return null when nothing is stored for packageName */
    public PackageSnapshot load(String packageName) {
        String json = packageName == null ? null : prefs.getString(packageName, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return PackageSnapshot.fromJson(new JSONObject(json));
        } catch (JSONException e) {
            // JSON that will not parse is treated as nothing stored.
            return null;
        }
    }
}
