package app.patch.callback;

import java.io.File;

/** Hears that a downloaded file passed its check and is ready to use. */
public interface FileCallback {
    void onFileReady(File file);
}
