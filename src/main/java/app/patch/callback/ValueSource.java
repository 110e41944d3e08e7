package app.patch.callback;

/** Where a patch file comes from: its url (path) and the checksum it must have (name). */
public interface ValueSource {
    String getPath();

    String getName();
}
