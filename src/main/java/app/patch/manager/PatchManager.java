package app.patch.manager;

import app.patch.callback.TaskCallback;

/** The hot-patch flow. */
public final class PatchManager implements TaskCallback {
    private PatchManager() {
    }

    /** A patch the server offers: whether it may be applied, and the checksum its file must have. */
    public static final class PatchInfo {
        public boolean valid;
        public String signature;
    }
}
