package app.config3;

/** Holds the loader type that CloudConfig keeps for native libraries. */
public final class NativeLibLoader {

    private NativeLibLoader() {
    }

    /** The app's native library loader, as handed to CloudConfig.setLibraryLoader. */
    public interface LibraryLoader {
    }
}
