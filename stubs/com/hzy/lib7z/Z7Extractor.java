/*
 * Stand-in for AndroidP7zip's extractor (com.hzy.lib7z, not served by any registry; the real one is native p7zip).
 * It unpacks a 7z archive with commons-compress into the output folder and tells the callback how it went.
 */
package com.hzy.lib7z;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class Z7Extractor {

    public static final int ERROR_CODE_PATH_ERROR = 1;
    public static final int ERROR_CODE_EXTRACT = 2;

    private Z7Extractor() {
    }

    /**
     * Unpacks filePath into outPath. With overwrite false, files that already exist are kept; with createDirs,
     * outPath is made when it is missing.
     */
    public static int extract7z(String filePath, String outPath, IExtractCallback callback, boolean overwrite,
                                boolean createDirs) {
        File archive = new File(filePath);
        File outDir = new File(outPath);
        if (createDirs) {
            outDir.mkdirs();
        }
        if (!archive.isFile() || !outDir.isDirectory()) {
            if (callback != null) {
                callback.onError(ERROR_CODE_PATH_ERROR, "File Path Error!");
            }
            return ERROR_CODE_PATH_ERROR;
        }
        try (SevenZFile sevenZFile = new SevenZFile(archive)) {
            byte[] buffer = new byte[8192];
            SevenZArchiveEntry entry;
            while ((entry = sevenZFile.getNextEntry()) != null) {
                File target = new File(outDir, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                if (target.exists() && !overwrite) {
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (OutputStream out = new FileOutputStream(target)) {
                    int read;
                    while ((read = sevenZFile.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            if (callback != null) {
                callback.onError(ERROR_CODE_EXTRACT, String.valueOf(e.getMessage()));
            }
            return ERROR_CODE_EXTRACT;
        }
        if (callback != null) {
            callback.onSucceed();
        }
        return 0;
    }
}
