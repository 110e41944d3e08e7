package app.subtitles.http;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads and writes a listing as a UTF-8 text file at the given path.
 */
public final class SubtitleStorage {
    private SubtitleStorage() {
    }

    public static String read(String filePath) throws IOException {
        return new String(Files.readAllBytes(new File(filePath).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Creates the file's folder when missing; true once the whole text is written.
     */
    public static boolean write(String filePath, String content) throws IOException {
        File file = new File(filePath);
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        Files.write(file.toPath(), (content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
        return true;
    }
}
