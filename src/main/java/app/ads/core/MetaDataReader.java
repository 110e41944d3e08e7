package app.ads.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaDataReader {
    public static String readMetaData(Context context, String key) {
        try {
            Bundle metaDataBundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object metaData = metaDataBundle == null ? null : metaDataBundle.get(key);
            if (metaData == null) return "";
            return metaData.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
