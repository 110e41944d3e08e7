package app.common.core.base.helper;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import app.channel.AppInfo;

/** The document-tree folder the user picked for saving. */
public final class StorageUriHelper {

    private StorageUriHelper() {
    }

    public static boolean isValidTreeUri(Uri uri) {
        return uri != null && DocumentsContract.isTreeUri(uri);
    }

    public static void saveTreeUri(String uri) {
        AppInfo.getContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putString("storage_tree_uri", uri).apply();
    }
}
