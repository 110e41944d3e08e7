/*
 * Contract for a pluggable store with an enabled flag and a base path, both read and written
 * through ShareManager.
 */
package app.share.core;

public interface ShareHandler {
    boolean isEnabled();

    void setEnabled(boolean state);

    String getPath();

    void setPath(String path);
}
