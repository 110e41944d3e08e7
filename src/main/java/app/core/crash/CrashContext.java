package app.core.crash;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * The record of one crash that the handlers write into: named entries ({@link Report}), files that go with it
 * ({@link BaseHandler}) and, per key prefix, how a stored entry is keyed ({@link CacheMode}).
 */
public interface CrashContext {

    Report getReport();

    BaseHandler getHandler();

    void setMode(String key, CacheMode mode);

    default Report getStore() {
        return getReport();
    }

    default Report getInstance() {
        return getReport();
    }

    default BaseHandler getFiles() {
        return getHandler();
    }

    default void setMarker(String key, CacheMode mode) {
        setMode(key, mode);
    }

    enum CacheMode {
        FIRST,
        SECOND,
        CONCAT,
        BOTH
    }

    final class Markers {
        public static final CacheMode MARKER_VALUE = CacheMode.FIRST;

        private Markers() {
        }
    }

    /** Named entries of the crash record. */
    interface Report {
        void putProp(String key, String value);

        void putFile(String name, File file) throws FileNotFoundException;

        void putString(String name, String value);

        void putStream(String name, InputStream stream);

        void putBytes(String name, byte[] data);

        byte[] get(String name);

        default void writeLog(String name, String text) {
            putString(name, text);
        }

        default void writeCount(String name, String value) {
            putProp(name, value);
        }

        default void writeDump(String name, byte[] data) {
            putBytes(name, data);
        }

        default void log(String name, InputStream stream) {
            putStream(name, stream);
        }
    }

    /** The files of the crash record. */
    interface BaseHandler {
        void put(String key, File sourceFile) throws IOException;

        File fileFor(String key);

        default File resolveFile(String key) {
            return fileFor(key);
        }

        default void storeFile(String key, File sourceFile) throws IOException {
            put(key, sourceFile);
        }
    }
}
