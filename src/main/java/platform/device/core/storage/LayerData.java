package platform.device.core.storage;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's storage volumes as StorageManager lists them: a mounted built-in volume is MOUNTED,
 * a mounted removable one (SD card, USB) REMOVABLE, any other UNMOUNTED.
 */
public final class LayerData {

    public static List<StorageVolume> getVolumes(Context context) {
        List<StorageVolume> volumes = new ArrayList<>();
        StorageManager manager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        if (manager == null) {
            return volumes;
        }
        for (android.os.storage.StorageVolume volume : manager.getStorageVolumes()) {
            File dir = volume.getDirectory();
            StorageVolume.StorageState state = !Environment.MEDIA_MOUNTED.equals(volume.getState())
                    ? StorageVolume.StorageState.UNMOUNTED
                    : volume.isRemovable() ? StorageVolume.StorageState.REMOVABLE : StorageVolume.StorageState.MOUNTED;
            volumes.add(new StorageVolume(dir == null ? null : dir.getAbsolutePath(), state));
        }
        return volumes;
    }

    public static final class StorageVolume {
        public final String path;
        public final StorageState state;

        public StorageVolume(String path, StorageState state) {
            this.path = path;
            this.state = state;
        }

        public enum StorageState {
            MOUNTED, REMOVABLE, UNMOUNTED
        }
    }
}
