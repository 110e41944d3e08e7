package app.config3;

import android.os.Environment;
import android.os.StatFs;

/** Free space of the internal data partition. */
public final class StorageUtils {
    private StorageUtils() {
    }

    /** Bytes available on the data partition, 0 when it can't be read. */
    public static long getAvailableBytes() {
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
        } catch (Exception e) {
            return 0L;
        }
    }
}
