package lib.io.common.file;

import java.io.File;

/** File system helpers. */
public final class FileHelper {

    private FileHelper() {
    }

    /** Creates the folders above file; true when they exist afterwards. */
    public static boolean createParentDirs(File file) {
        File parent = file.getParentFile();
        return parent == null || parent.isDirectory() || parent.mkdirs();
    }
}
