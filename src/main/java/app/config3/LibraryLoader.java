package app.config3;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.library.TinkerLoadLibrary;

/** Loads a native library from the patch Tinker holds. */
public final class LibraryLoader {
    private LibraryLoader() {
    }

    public static boolean nativeLoadLibrary(ApplicationLike app, String relativePath, String libName) {
        return TinkerLoadLibrary.loadLibraryFromTinker(app.getApplication(), relativePath, libName);
    }
}
