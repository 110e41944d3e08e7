package app.patch.manager;

/** The hot-patch flow. */
public final class PatchManager {
    private PatchManager() {
    }

    /** A patch the server offers: whether it may be applied, and the checksum its file must have. */
    public static final class PatchInfo {
        public boolean valid;
        public String signature;
    }
}
