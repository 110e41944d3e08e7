package com.quanenix.sdk.core.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** File access used by the log cleaner. */
public final class AppContext {

    private AppContext() {
    }

    /**
     * The text of the log file fileName in dirPath; an unreadable file gives the empty string.
     */
    public static String readLogFile(String dirPath, String fileName) {
        try (InputStream in = new FileInputStream(new File(dirPath, fileName))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
