package app.ipc.storage;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsOpener {

    public static final SharedPreferences open(Context context, String prefsName) {

        Context vContext = context.getApplicationContext();
        if (vContext == null) vContext = context;
        return (vContext.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS));
    }

}
