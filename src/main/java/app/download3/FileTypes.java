package app.download3;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/** The mime type of a file, from its extension. */
public final class FileTypes {
    private FileTypes() {
    }

    /** @return the mime type of the path's extension, or null when the extension is unknown */
    public static String forPath(String path) {
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot == path.length() - 1) {
            return null;
        }
        String extension = path.substring(dot + 1).toLowerCase(Locale.ROOT);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
