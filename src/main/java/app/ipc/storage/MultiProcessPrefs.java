package app.ipc.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.CursorWindow;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.binder.registry.ServiceFetcher;
import app.display.hdr.device.StringDecryptor;

public final class MultiProcessPrefs {

    public static PrefsRemoteService instance;

    public static void registerProvider(Context context) {

        ServiceFetcher.addProvider(binderProvider);
    }

    public static final ServiceFetcher.BinderProvider binderProvider = new ServiceFetcher.BinderProvider() {

        @Override
        public final IBinder getBinder(Context context, String input) {

            if (StringDecryptor.decrypt("").equals(input)) {
                return (getInstance(context));
            }
            return null;
        }

    };

    public static PrefsRemoteService getInstance(Context context) {

        return (initInstance(context));
    }

    public static boolean putString(Context context, String prefsName, String key, String value) {

        try {
            RemoteStorage prefs = requireRemoteStorage(context);
            if (prefs == null) return (false);
            prefs.putString(prefsName, key, value);
            return (true);

        } catch (RemoteException E) {
        }
        return (false);
    }

    public static String getString(Context context, String prefsName, String key, String defValue) {

        try {
            RemoteStorage prefs = getRemoteStorage(context);
            if (prefs != null) return (prefs.getString(prefsName, key, defValue));

        } catch (RemoteException | SecurityException E) {
        }
        SharedPreferences localPrefs = PrefsOpener.open(context, prefsName);
        return (localPrefs.getString(key, defValue));
    }

    public static void remove(Context context, String prefsName, String key) {

        try {
            RemoteStorage prefs = getRemoteStorage(context);
            if (prefs == null) return;
            prefs.remove(prefsName, key);

        } catch (RemoteException E) {
        }
    }

    public static int getInt(Context context, String prefsName, String key, int defValue) {

        try {
            RemoteStorage prefs = getRemoteStorage(context);
            if (prefs != null) return (prefs.getInt(prefsName, key, defValue));

        } catch (RemoteException | SecurityException E) {
        }
        SharedPreferences localPrefs = PrefsOpener.open(context, prefsName);
        return (localPrefs.getInt(key, defValue));
    }

    public static boolean putInt(Context context, String prefsName, String key, int value) {

        try {
            RemoteStorage prefs = requireRemoteStorage(context);
            if (prefs == null) return (false);
            prefs.putInt(prefsName, key, value);
            return (true);

        } catch (RemoteException E) {
        }
        return (false);
    }

    public static long getLong(Context context, String prefsName, String key, long defValue) {

        try {
            RemoteStorage prefs = getRemoteStorage(context);
            if (prefs != null) return (prefs.getLong(prefsName, key, defValue));

        } catch (RemoteException | SecurityException E) {
        }
        SharedPreferences localPrefs = PrefsOpener.open(context, prefsName);
        return (localPrefs.getLong(key, defValue));
    }

    public static boolean putLong(Context context, String prefsName, String key, long value) {

        try {
            RemoteStorage prefs = requireRemoteStorage(context);
            if (prefs == null) return (false);
            prefs.putLong(prefsName, key, value);
            return (true);

        } catch (RemoteException E) {
        }
        return (false);
    }

    public static float getFloat(Context context, String prefsName, String key, float defValue) {

        try {
            RemoteStorage prefs = getRemoteStorage(context);
            if (prefs != null) return (prefs.getFloat(prefsName, key, defValue));

        } catch (RemoteException | SecurityException E) {
        }
        SharedPreferences localPrefs = PrefsOpener.open(context, prefsName);
        return (localPrefs.getFloat(key, defValue));
    }

    public static boolean putFloat(Context context, String prefsName, String key, float value) {

        try {
            RemoteStorage prefs = requireRemoteStorage(context);
            if (prefs == null) return (false);
            prefs.putFloat(prefsName, key, value);
            return (true);

        } catch (RemoteException E) {
        }
        return (false);
    }

    public static boolean getBoolean(Context context, String prefsName, String key, boolean defValue) {

        try {
            RemoteStorage prefs = getRemoteStorage(context);
            if (prefs != null) return (prefs.getBoolean(prefsName, key, defValue));

        } catch (RemoteException | SecurityException E) {
        }
        SharedPreferences localPrefs = PrefsOpener.open(context, prefsName);
        return (localPrefs.getBoolean(key, defValue));
    }

    public static boolean putBoolean(Context context, String prefsName, String key, boolean value) {

        try {
            RemoteStorage prefs = requireRemoteStorage(context);
            if (prefs == null) return (false);
            prefs.putBoolean(prefsName, key, value);
            return (true);

        } catch (RemoteException E) {
        }
        return (false);
    }

    public static List<String> getStringSet(Context context, String prefsName, String key) {

        try {
            RemoteStorage prefs = getRemoteStorage(context);
            if (prefs != null) return (prefs.getStringList(prefsName, key));

        } catch (RemoteException | SecurityException E) {
        }
        SharedPreferences localPrefs = PrefsOpener.open(context, prefsName);
        Set<String> values = localPrefs.getStringSet(key, null);
        List<String> setList = null;
        if (values != null && values.isEmpty() == false) {
            setList = new ArrayList<>();
            setList.addAll(values);
        }
        return (setList);
    }

    public static boolean putStringSet(Context context, String prefsName, String key, List<String> value) {

        try {
            RemoteStorage prefs = requireRemoteStorage(context);
            if (prefs == null) return (false);
            prefs.putStringList(prefsName, key, value);
            return (true);

        } catch (RemoteException E) {
        }
        return (false);
    }

    public static Map<String, ?> getAll(Context context, String prefsName) {

        if (PrefsRemoteService.isLocal) {
            /** Read the file directly, without IPC */
            SharedPreferences localPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            return (localPrefs.getAll());
        }
        RemoteStorage prefs = getRemoteStorage(context);
        if (prefs == null) return (null);
        CursorWindow cursor = null;
        try {
            cursor = prefs.getCursorWindow(prefsName);
            if (cursor == null) return (null);
            // The first cell holds the whole file as a marshalled Bundle
            byte[] buffer = cursor.getBlob(0,0);
            if (buffer == null) return (null);
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(buffer, 0, buffer.length);
            parcel.setDataPosition(0);
            Bundle bundle = Bundle.CREATOR.createFromParcel(parcel);
            parcel.recycle();
            Map<String, Object> prefsMap = new HashMap<>();
            Set<String> keys = bundle.keySet();
            if (keys != null) {
                for (String key : keys) {
                    Object value = bundle.get(key);
                    prefsMap.put(key, value);
                }
                return (prefsMap);
            }

        } catch (RemoteException E) {
        } finally {
            if (cursor != null) cursor.close();
        }
        return (null);
    }

    /** Looks the remote storage up, retrying once if the first lookup fails */
    public static RemoteStorage requireRemoteStorage(Context context) {

        RemoteStorage pref = getRemoteStorage(context);
        return ((pref == null ? getRemoteStorage(context) : pref));
    }

    public static RemoteStorage getRemoteStorage(Context context) {

        return ServiceFetcher.fetch(context, StringDecryptor.decrypt(""), RemoteStorage.Stub::asInterface);
    }

    public static void putAll(Context context, String prefsName, Bundle bundle) {

        try {
            RemoteStorage prefs = getRemoteStorage(context);
            prefs.putBundle(prefsName, bundle);

        } catch (RemoteException E) {
        }
    }

    @Deprecated
    public static void putLongLegacy(Context context, String prefsName, String key, long value) {

        putLong(context, prefsName, key, value);
    }

    @Deprecated
    public static void putStringLegacy(Context context, String prefsName, String key, String value) {

        putString(context, prefsName, key, value);
    }

    @Deprecated
    public static void putIntLegacy(Context context, String prefsName, String key, int value) {

        putInt(context, prefsName, key, value);
    }

    @Deprecated
    public static void putBooleanLegacy(Context context, String prefsName, String key, boolean value) {

        putBoolean(context, prefsName, key, value);
    }

    @Deprecated
    public static void putStringSetLegacy(Context context, String prefsName, String key, List<String> value) {

        putStringSet(context, prefsName, key, value);
    }

    public static void clear(Context context, String prefsName) {

        try {
            RemoteStorage prefs = getRemoteStorage(context);
            if (prefs == null) return;
            prefs.clear(prefsName);

        } catch (RemoteException E) {
        }
    }

    public static final PrefsRemoteService initInstance(Context context) {

        if (instance == null) {
            synchronized (MultiProcessPrefs.class) {
                if (instance == null) {
                    Context appContext = context.getApplicationContext();
                    instance = new PrefsRemoteService(appContext != null ? appContext : context);
                }
            }
        }
        return (instance);
    }

}
