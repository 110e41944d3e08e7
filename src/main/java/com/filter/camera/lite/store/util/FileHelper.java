package com.filter.camera.lite.store.util;

import java.io.File;

/**
 * File checks for the material store's download folders.
 */
public final class FileHelper {

    private FileHelper() {
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /** 创建目录 (and any missing parents); true when the folder exists afterwards. */
    public static boolean createDirs(String path) {
        if (path == null) return false;
        File dir = new File(path);
        return dir.mkdirs() || dir.isDirectory();
    }
}
