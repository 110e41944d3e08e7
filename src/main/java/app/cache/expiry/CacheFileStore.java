package app.cache.expiry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.channel.AppInfo;
import data.event.model.SyncItem;

/**
 * The file that keeps sync items the queue could not send yet. Items put aside go after the ones
 * kept before; at most a batch of them is kept, the oldest dropped first.
 */
public class CacheFileStore {
    public static final String FILE_NAME = "sync_items";

    public static File file() {
        return new File(AppInfo.getContext().getFilesDir(), FILE_NAME);
    }

    /** Moves the items into the file; true when they are kept there, so the caller may drop them. */
    public static synchronized boolean isStale(List<SyncItem> items, int max) {
        ArrayList<SyncItem> kept = read();
        synchronized (items) {
            kept.addAll(items);
        }
        while (kept.size() > max) {
            kept.remove(0);
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file()))) {
            out.writeObject(kept);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Takes up to max kept items out of the file. */
    public static synchronized List<SyncItem> loadItems(int max) {
        ArrayList<SyncItem> kept = read();
        file().delete();
        return kept.size() > max ? new ArrayList<>(kept.subList(kept.size() - max, kept.size())) : kept;
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<SyncItem> read() {
        File file = file();
        if (!file.exists()) return new ArrayList<>();
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (ArrayList<SyncItem>) in.readObject();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
