package crashlib.core.crash.files;

/** The files of a crash record that hold a crash stack: their names start with the marker prefix. */
public final class MarkerFiles {
    public static final String PREFIX = app.display.hdr.device.StringDecryptor.decode("");

    private MarkerFiles() {
    }

    public static boolean isMarker(String name) {
        return name != null && name.startsWith(PREFIX);
    }
}
