/*
 * Serves shared-preferences reads and writes for other processes through a Binder stub, opening
 * each named file through PrefsOpener. Every write commits and then calls changed, which notifies
 * the listeners of the whole file and those of the written key. Listeners are kept in two maps
 * guarded by the instance lock: one by file name, one by name plus "/" plus key. getCursorWindow
 * ships a whole file at once as a marshalled Bundle.
 */
package app.ipc.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The prefs service of the process that hosts the shared prefs files: every read and write of the other
 * processes lands here, and the listeners of a file (or of one key of it) hear of each change.
 */
public class PrefsRemoteService extends RemoteStorage.Stub {

    /** Set once this process hosts the service, so its own reads go to the files directly. */
    public static volatile boolean isLocal;

    public final Context context;
    public final Map<String, List<IPrefsService>> listeners = new HashMap<>();
    /**
     * Slots here are name + "/" + key; for example, file settings and key theme give
     * settings/theme.
     */
    public final Map<String, List<IPrefsService>> keyListeners = new HashMap<>();

    public PrefsRemoteService(Context context) {
        this.context = context;
        // Creating the service sets the process-wide flag.
        isLocal = true;
    }

    public SharedPreferences prefs(String name) {
        return PrefsOpener.open(context, name);
    }

    public void changed(String name, String key) {
        // Listeners are copied under the lock and called outside it. A slow remote call therefore
        // does not hold the lock, and a listener that registers or unregisters meanwhile does not
        // change the list being walked.
        List<IPrefsService> targets = new ArrayList<>();
        synchronized (this) {
            List<IPrefsService> all = listeners.get(name);
            if (all != null) {
                targets.addAll(all);
            }
            // A null key from clear still reaches the file-wide listeners gathered above.
            List<IPrefsService> ofKey = keyListeners.get(name + "/" + key);
            if (ofKey != null) {
                targets.addAll(ofKey);
            }
        }
        for (IPrefsService listener : targets) {
            try {
                // A RemoteException from one listener is swallowed so the rest are still told;
                // that listener stays registered.
                listener.onPrefsChanged(name, key);
            } catch (RemoteException e) {
                // the listening process is gone
            }
        }
    }

    @Override
    public void clear(String name) {
        // commit writes synchronously, so the change is on disk before listeners hear of it; every
        // put and remove keeps the same order.
        prefs(name).edit().clear().commit();
        changed(name, null);
    }

    @Override
    public boolean contains(String name, String key) {
        return prefs(name).contains(key);
    }

    /** The whole file as one marshalled Bundle in the first cell of a one-column window. */
    @Override
    public CursorWindow getCursorWindow(String name) {
        // Only String, Integer, Long, Float, Boolean and Set values are carried. A string set
        // becomes an ArrayList of strings because Bundle has no set type; any other value type is
        // left out.
        Bundle bundle = new Bundle();
        for (Map.Entry<String, ?> entry : prefs(name).getAll().entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) {
                bundle.putString(entry.getKey(), (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Float) {
                bundle.putFloat(entry.getKey(), (Float) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Set) {
                ArrayList<String> list = new ArrayList<>();
                for (Object item : (Set<?>) value) {
                    list.add(String.valueOf(item));
                }
                bundle.putStringArrayList(entry.getKey(), list);
            }
        }
        // The Bundle is flattened to bytes, and the parcel is recycled once the bytes are taken.
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        // One column and one allocated row put the whole blob at row 0, column 0.
        CursorWindow window = new CursorWindow(name);
        window.setNumColumns(1);
        window.allocRow();
        window.putBlob(bytes, 0, 0);
        return window;
    }

    @Override
    public boolean getBoolean(String name, String key, boolean defValue) {
        return prefs(name).getBoolean(key, defValue);
    }

    @Override
    public float getFloat(String name, String key, float defValue) {
        return prefs(name).getFloat(key, defValue);
    }

    @Override
    public int getInt(String name, String key, int defValue) {
        return prefs(name).getInt(key, defValue);
    }

    @Override
    public long getLong(String name, String key, long defValue) {
        return prefs(name).getLong(key, defValue);
    }

    @Override
    public String getString(String name, String key, String defValue) {
        return prefs(name).getString(key, defValue);
    }

    @Override
    public List<String> getStringList(String name, String key) {
        // An empty set is returned as null, the same as a missing key; otherwise the set is copied
        // into a list in its iteration order.
        Set<String> values = prefs(name).getStringSet(key, null);
        return values == null || values.isEmpty() ? null : new ArrayList<>(values);
    }

    @Override
    public void putBoolean(String name, String key, boolean value) {
        prefs(name).edit().putBoolean(key, value).commit();
        changed(name, key);
    }

    @Override
    public void putFloat(String name, String key, float value) {
        prefs(name).edit().putFloat(key, value).commit();
        changed(name, key);
    }

    @Override
    public void putInt(String name, String key, int value) {
        prefs(name).edit().putInt(key, value).commit();
        changed(name, key);
    }

    @Override
    public void putLong(String name, String key, long value) {
        prefs(name).edit().putLong(key, value).commit();
        changed(name, key);
    }

    @Override
    public void putMap(String name, Map values) {
        // Keys are turned into strings, and only the five scalar types are copied; values of other
        // types, sets included, are dropped before putBundle writes the rest.
        Bundle bundle = new Bundle();
        for (Object entry : values.entrySet()) {
            Map.Entry<?, ?> item = (Map.Entry<?, ?>) entry;
            Object value = item.getValue();
            String key = String.valueOf(item.getKey());
            if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                bundle.putFloat(key, (Float) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            }
        }
        putBundle(name, bundle);
    }

    @Override
    public void putBundle(String name, Bundle values) {
        SharedPreferences.Editor editor = prefs(name).edit();
        // All values go into one editor, so the file gets a single commit. A List is stored as a
        // string set of its items' string forms, which drops duplicates and order.
        for (String key : values.keySet()) {
            Object value = values.get(key);
            if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof List) {
                Set<String> set = new HashSet<>();
                for (Object item : (List<?>) value) {
                    set.add(String.valueOf(item));
                }
                editor.putStringSet(key, set);
            }
        }
        editor.commit();
        // Listeners are told once per key of the bundle, after the commit.
        for (String key : values.keySet()) {
            changed(name, key);
        }
    }

    @Override
    public void putString(String name, String key, String value) {
        prefs(name).edit().putString(key, value).commit();
        changed(name, key);
    }

    @Override
    public void putStringList(String name, String key, List<String> value) {
        // A null list passes null to putStringSet, which removes the key.
        prefs(name).edit().putStringSet(key, value == null ? null : new HashSet<>(value)).commit();
        changed(name, key);
    }

    @Override
    public void remove(String name, String key) {
        prefs(name).edit().remove(key).commit();
        changed(name, key);
    }

    public synchronized void add(Map<String, List<IPrefsService>> map, String slot, IPrefsService listener) {
        List<IPrefsService> list = map.get(slot);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            map.put(slot, list);
        }
        // A listener is not added twice to the same slot.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void drop(Map<String, List<IPrefsService>> map, String slot, IPrefsService listener) {
        // The slot's list stays in the map even when it becomes empty; an unknown slot or listener
        // is ignored.
        List<IPrefsService> list = map.get(slot);
        if (list != null) {
            list.remove(listener);
        }
    }

    @Override
    public void registerKeyListener(String name, String key, IPrefsService listener) {
        add(keyListeners, name + "/" + key, listener);
    }

    @Override
    public void registerListener(String name, IPrefsService listener) {
        add(listeners, name, listener);
    }

    @Override
    public void unregisterKeyListener(String name, String key, IPrefsService listener) {
        drop(keyListeners, name + "/" + key, listener);
    }

    @Override
    public void unregisterListener(String name, IPrefsService listener) {
        drop(listeners, name, listener);
    }
}
