package app2.IoUtils.AppConfig.AppContext;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

/**
 * File helpers: read a whole text file, delete a file or folder.
 */
public final class FileHelper {
    private FileHelper() {
    }

    /** The whole file as text in the given charset. */
    public static String readFile(File file, Charset charset) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), charset);
    }

    public static boolean delete(File file) {
        return core.io.base.files.FileHelper.delete(file);
    }
}
