package app.ads.core;

import android.content.Context;
import android.content.pm.PackageManager;

public class MetaDataReader {
    public static String readMetaData(Context context, String key) {
        try {
            Object metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get(key);
            if (metaData == null) return "";
            return metaData.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
