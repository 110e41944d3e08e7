package app.storage;

import android.content.Context;

import java.io.File;

import app.channel.AppInfo;

/**
 * Where the app's packed picture resources lie: each resource name is a file in the app's files
 * folder. There is an instance once the app's context is there.
 */
public class AssetFiles {

    private static volatile AssetFiles instance;

    public final File dir;

    public AssetFiles(Context context) {
        this.dir = context.getFilesDir();
    }

    public static AssetFiles getInstance() {
        if (instance == null) {
            Context context = AppInfo.getAppContext();
            if (context != null) {
                instance = new AssetFiles(context);
            }
        }
        return instance;
    }

    public File resolve(String name) {
        return new File(dir, name);
    }
}
