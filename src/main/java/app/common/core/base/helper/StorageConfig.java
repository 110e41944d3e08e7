package app.common.core.base.helper;

/** Whether pictures are saved into a folder the user picks (a document tree) instead of the gallery. */
public final class StorageConfig {

    public static boolean useDocumentTree = false;

    private StorageConfig() {
    }
}
