/*
 * Collects crash-report material and packs it into an in-memory zip: files in a cache directory,
 * plus properties and byte entries held in memory. Items already recorded in SharedPreferences are
 * left out of the zip. buildZip drives the flow. It hashes the throwable's stack, then passes each
 * cache file and each MemoryStorage entry to cacheEntry, which checks the per-prefix CacheMode
 * rules in modes through CacheHelper.readPrefs. Each item is either zipped or replaced by a
 * pointer property. extractZip takes zip bytes and writes the hashes gathered in hashes into
 * per-prefix preferences under a group name, so a later buildZip can skip matching content. To
 * cross a Parcel, the object writes itself to parcelFile and only that path goes into the parcel.
 */
package app.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import app.SystemUtils.StreamCloser;
import app.core.crash.CrashContext;
import app.core.crash.log.LogFileCleaner;
import crashlib.core.crash.files.MarkerFiles;

import static app.display.hdr.device.StringDecryptor.decode;

public class FileCache implements CrashContext, Parcelable {
    /**
     * Entry name to content hash, filled by cacheEntry when no cached pointer is found; buildZip
     * also stores the stack signature here under a fixed key. extractZip reads these hashes back.
     */
    public Map<String, String> hashes = new HashMap<>();
    /**
     * Name prefix to CacheMode; a file or entry whose name starts with a prefix is checked against
     * that prefix's preferences before it is zipped.
     */
    public Map<String, CacheMode> modes = new HashMap<>();
    public final File cacheDir;
    public final FileStorage fileStorage;
    public final MemoryStorage memoryStorage;
    @Nullable
    public final Throwable error;
    @NonNull
    public final File parcelFile;


    /**
     * The directory is created if absent so that FileStorage.put and the listing in buildZip have
     * a place to work; the error is kept for the stack signature in buildZip.
     */
    public FileCache(@NonNull File cacheDir, @NonNull File cacheFile, @Nullable Throwable error) {
        parcelFile = cacheFile;
        memoryStorage = new MemoryStorage();
        fileStorage = new FileStorage();
        this.cacheDir = cacheDir;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        this.error = error;
    }

    @Override
    public void setMode(String key, @Nullable CacheMode mode) {
        if (mode == null) {
            modes.remove(key);
        } else {
            modes.put(key, mode);
        }
    }

    public File getCacheDir() {
        return cacheDir;
    }

    @Override
    public Report getReport() {
        return memoryStorage;
    }

    @Override
    public BaseHandler getHandler() {
        return fileStorage;
    }

    /**
     * IOException from the recursive delete is swallowed, so callers cannot tell whether the
     * directory is gone.
     */
    public void clear() {
        try {
            StreamCloser.deleteDir(cacheDir);
        } catch (IOException ignore) {

        }
    }

    public static final Parcelable.Creator<FileCache> CREATOR
            = new Parcelable.Creator<FileCache>() {

        // Only a path travels in the parcel; the object itself is read back from that file, so
        // writeToParcel must have written it first. Returns null if the file is missing or cannot
        // be deserialized.
        public FileCache createFromParcel(Parcel in) {
            String str = in.readString();
            ObjectInputStream stream = null;
            try {
                stream = new ObjectInputStream(new FileInputStream(str));
                FileCache fileCache = (FileCache) stream.readObject();
                return fileCache;
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                StreamCloser.close(stream);
            }
            return null;
        }

        public FileCache[] newArray(int size) {
            return new FileCache[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The absolute path is written before the file, so the parcel carries the path even when
        // the file write fails and is only logged.
        String absolutePath = parcelFile.getAbsolutePath();
        dest.writeString(absolutePath);
        ObjectOutputStream objectOutputStream = null;
        try {
            File file = new File(absolutePath);
            File parentFile = file.getParentFile();
            // Parent directories are created so the FileOutputStream does not fail on a fresh
            // install.
            parentFile.mkdirs();
            objectOutputStream = new ObjectOutputStream(new FileOutputStream(file));
            objectOutputStream.writeObject(this);
        } catch (IOException e) {
            Log.e(decode(""), decode(""), e);
        } finally {
            StreamCloser.close(objectOutputStream);
        }
    }

    /**
     * Zip bytes whose entries are walked without extracting any data; for each entry name that
     * starts with a prefix in modes, the crash hash and that entry's content hash are recorded in
     * preferences with grp as the value. Any IOException or rejected entry ends the loop silently,
     * so later entries are not recorded.
     */
    public void extractZip(@NonNull Context ctx, byte[] source, @NonNull String grp) {
        ByteArrayInputStream bais = new ByteArrayInputStream(source);
        ZipInputStream zipInputStream = new ZipInputStream(bais);
        ZipEntry entry;
        try {
            String canonicalPath = ctx.getFilesDir().getCanonicalPath();
            // Read once before the loop because every entry is recorded against the same crash
            // hash.
            String hash = hashes.get(decode(""));
            while ((entry = zipInputStream.getNextEntry()) != null) {
                // Entries resolving outside the files directory are rejected
                File file = new File(canonicalPath, entry.getName());
                if (!file.getCanonicalPath().startsWith(canonicalPath)) {
                    throw new SecurityException(decode("") + entry.getName());
                }
                // Only the last path segment is looked up, matching how cacheEntry filled hashes
                // from plain names.
                String key = baseName(entry.getName());
                String result = hashes.get(key);
                for (String prefix : modes.keySet()) {
                    if (key.startsWith(prefix)) {
                        CacheMode mode = modes.get(prefix);
                        Log.v(decode(""), decode("") + mode + decode("") + key);
                        CacheHelper.writeToPrefs(ctx, prefix, hash, result, mode, grp);
                    }
                }
            }
        } catch (IOException | SecurityException ignore) {
        } finally {
            StreamCloser.close(zipInputStream);
            StreamCloser.close(bais);
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    public static class CacheHelper {
        /**
         * Thirty days in milliseconds: 1000 * 60 * 60 * 24 * 30 = 2,592,000,000. readPrefs treats
         * older records as stale.
         */
        public static long MAX_AGE = 1000L * 60L * 60L * 24L * 30L;

        @VisibleForTesting
        public static String hashBytes(byte[] bytes) {
            return StreamCloser.hashBytes(bytes);
        }

        @VisibleForTesting
        public static String hashFile(File file) {
            return StreamCloser.hashFile(file);
        }

        @VisibleForTesting
        public static String stackSignature(@Nullable Throwable t) {
            if (t == null) {
                return null;
            }
            StackTraceElement[] elements = t.getStackTrace();
            if (elements.length == 0) {
                return null;
            }

            StringBuilder baseString = new StringBuilder(formatElement(elements[0]));
            if (elements.length >= 3) {
                baseString.append(formatElement(elements[2]));
            }
            if (elements.length >= 4) {
                baseString.append(formatElement(elements[3]));
            }
            return StreamCloser.hashString(baseString.toString());
        }

        public static String formatElement(StackTraceElement element) {
            // Native frames get a fixed marker instead of a file name; frames without a file name
            // get a different fixed text, so the three cases hash differently.
            return element.getClassName() + decode("")
                    + element.getMethodName()
                    + (element.isNativeMethod() ?
                    decode("")
                    : element.getFileName() != null ?
                    decode("") + element.getFileName() + decode("")
                    : decode(""));
        }

        @SuppressLint("ApplySharedPref")
        @VisibleForTesting
        public static void writeToPrefs(@NonNull Context context, @NonNull String prefsName, @Nullable String hash,
                                        @Nullable String hashCrashStack, @Nullable CacheMode mode,
                                        @NonNull String fileName) {

            // A null mode records nothing, matching readPrefs, which returns null for a null mode.
            if (mode == null) {
                return;
            }
            String key = null;
            String secondKey = null;
            // FIRST keys on the crash hash, SECOND on the content hash, CONCAT on both joined
            // (only when both are non-empty), and BOTH stores the same value under each key
            // separately. Empty strings count as missing.
            switch (mode) {
                case FIRST:
                    key = TextUtils.isEmpty(hash) ? null : hash;
                    break;
                case SECOND:
                    key = TextUtils.isEmpty(hashCrashStack) ? null : hashCrashStack;
                    break;
                case CONCAT:
                    key = TextUtils.isEmpty(hashCrashStack) || TextUtils.isEmpty(hash) ? null :
                            hash + hashCrashStack;
                    break;
                case BOTH:
                    key = TextUtils.isEmpty(hashCrashStack) ? null : hashCrashStack;
                    secondKey = TextUtils.isEmpty(hash) ? null : hash;
                    break;
            }

            SharedPreferences preferences = context.getSharedPreferences(prefsName(prefsName), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            int version = StreamCloser.getAppVersion(context);
            // Clears the whole preference file when the stored app version differs, so records
            // from another build are never reused.
            if (preferences.getInt(decode(""), -1) != version) {
                editor.clear();
                editor.putInt(decode(""), version);
            }
            // A second stored integer must equal 1; any other value also wipes the file and resets
            // it to 1.
            if (preferences.getInt(decode(""), 1) != 1) {
                editor.clear();
                editor.putInt(decode(""), 1);
            }
            if (key != null) {
                editor.putString(key, fileName);
            }
            if (secondKey != null) {
                editor.putString(secondKey, fileName);
            }
            // commit writes synchronously, so the record exists before this method returns.
            editor.commit();
        }

        public static String loadPrefs(Context context, String prefsName, String hash, String hashCrashStack, CacheMode mode) {
            return readPrefs(context, prefsName, hash, hashCrashStack, mode);
        }

        public static String prefsName(@NonNull String prefsName) {
            return decode("") + prefsName;
        }

        // Reads the seconds value after the last '_' and returns it in milliseconds
        public static long parseTimestamp(String key) {
            long milis = 0L;
            if (key == null || key.length() < 15) {
                return milis;
            }
            try {
                int pos = key.lastIndexOf('_') + 1;
                String timestamp;
                if (key.endsWith(decode(""))) {
                    timestamp = key.substring(pos, key.length() - 4);
                } else {
                    timestamp = key.substring(pos);
                }
                milis = Long.parseLong(timestamp) * 1000L;
            } catch (NumberFormatException | IndexOutOfBoundsException ignore) {
            }
            return milis;
        }

        @SuppressLint("ApplySharedPref")
        public static String readPrefs(@NonNull Context context, @NonNull String prefsName, @Nullable String hash
                , @Nullable String hashCrashStack, @Nullable CacheMode mode) {
            if (mode == null) {
                return null;
            }

            SharedPreferences prefs = context.getSharedPreferences(prefsName(prefsName), Context.MODE_PRIVATE);
            // A record counts as fresh only if the timestamp parsed from its stored name is after
            // now minus MAX_AGE.
            long minimumTime = System.currentTimeMillis() - MAX_AGE;
            String PRIMARY_KEY = null;
            String SECOND_KEY = null;
            switch (mode) {
                case FIRST:
                    PRIMARY_KEY = hash;
                    break;
                case SECOND:
                    PRIMARY_KEY = hashCrashStack;
                    break;
                case CONCAT:
                    PRIMARY_KEY = hash + hashCrashStack;
                    break;
                case BOTH:
                    PRIMARY_KEY = hash;
                    SECOND_KEY = hashCrashStack;
                    break;
            }

            // PRIMARY_KEY is tried before SECOND_KEY, and the first fresh hit wins. Stale hits,
            // including names that parse to 0, are deleted as they are found.
            for (String key : new String[]{PRIMARY_KEY, SECOND_KEY}) {
                if (key == null) {
                    continue;
                }
                String zip = prefs.getString(key, null);
                if (zip != null) {
                    if (parseTimestamp(zip) > minimumTime) {
                        return zip;
                    } else {
                        prefs.edit().remove(key).commit();
                    }
                }
            }
            return null;
        }
    }

    public class FileStorage implements BaseHandler {

        @Override
        public void put(@NonNull String key, @NonNull File sourceFile) throws IOException {
            // The key is used as the file name directly under cacheDir, and a file with that name
            // is overwritten by the copy.
            File destFile = new File(cacheDir, key);
            StreamCloser.copyFile(sourceFile, destFile);
        }

        @Override
        public File fileFor(@NonNull String key) {
            // Builds the path only; the file may not exist.
            return new File(cacheDir, key);
        }
    }

    /**
     * Returns the text after the last '/', e.g. "a/b/c" gives "c". A name ending in '/' gets the
     * prefixed empty name from entryName.
     */
    public final String baseName(String key) {
        if (key == null) {
            return null;
        }
        try {
            int pos = key.lastIndexOf('/') + 1;
            if (pos == key.length()) {
                return entryName("");
            }
            return key.substring(pos);
        } catch (IndexOutOfBoundsException exception) {
            return null;
        }
    }

    /**
     * Adds the fixed prefix used for every data entry written by buildZip.
     */
    public final String entryName(String key) {
        if (key == null) {
            return null;
        }
        return decode("") + key;
    }

    /**
     * Returns a (prefixed prefix, stored name) pair when preferences already hold a fresh record
     * for this item, otherwise null. Data is hashed at most once, and only for modes other than
     * FIRST, which looks up the crash hash alone. Matching prefixes are visited in HashMap order,
     * and the first hit stops the loop. On a miss, the computed hash is kept in hashes for
     * extractZip.
     */
    public final Pair<String, String> cacheEntry(Context ctx, String name, Object data, String crashHash) {
        String tempHash = null, tempMode = null, matchedPrefix = null;
        CacheMode tempEnum = null;
        for (String prefix : modes.keySet()) {
            if (!name.startsWith(prefix)) {
                continue;
            }
            CacheMode mode = modes.get(prefix);
            if (mode != null) {
                if (mode == CacheMode.FIRST) {
                    tempMode = CacheHelper.loadPrefs(ctx, prefix, crashHash, null, CacheMode.FIRST);
                } else {
                    if (tempHash == null) {
                        // data must be a File or a byte[]; any other type fails the cast.
                        if (data instanceof File) {
                            tempHash = CacheHelper.hashFile((File) data);
                        } else {
                            tempHash = CacheHelper.hashBytes((byte[]) data);
                        }
                    }
                    tempMode = CacheHelper.loadPrefs(ctx, prefix, crashHash, tempHash, mode);
                }
                tempEnum = mode;
            }
            // Updated even when the mode is null, so the returned key names the prefix where the
            // search stopped.
            matchedPrefix = prefix;
            if (tempMode != null) {
                break;
            }
        }
        if (tempMode != null) {
            return Pair.create(decode("") + matchedPrefix, tempMode);
        } else if (tempEnum != null && tempHash != null) {
            hashes.put(name, tempHash);
        }
        return null;
    }

    public CacheHandlerZip buildZip(Context ctx) throws IOException {
        return buildZip(ctx, false);
    }

    /**
     * mainStack controls whether files in cacheDir are included; MemoryStorage entries are always
     * processed.
     */
    public CacheHandlerZip buildZip(Context ctx, boolean mainStack) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ZipOutputStream zipOutputStream = new ZipOutputStream(baos);
        ZipEntry crashEntry = new ZipEntry(decode(""));
        String crashHash = CacheHelper.stackSignature(error);
        if (crashHash != null) {
            crashEntry.setComment(decode("") + crashHash);
            // Stored so extractZip can later record content hashes against this crash.
            hashes.put(decode(""), crashHash);
        }

        // The crash entry is always the first zip entry and has no data, only the optional
        // comment.
        zipOutputStream.putNextEntry(crashEntry);
        boolean hasLogStack = false, hasCrashStack = false;
        if (mainStack) {
            File[] commons = cacheDir.listFiles();

            if (commons != null) {
                for (File file : commons) {
                    // Empty files are neither zipped nor hashed and do not set the two flags.
                    if (file.length() <= 0) {
                        continue;
                    }
                    String fileName = file.getName();
                    if (MarkerFiles.isMarker(fileName)) {
                        hasCrashStack = true;
                    }
                    if (LogFileCleaner.isLogFile(fileName)) {
                        hasLogStack = true;
                    }
                    // A cached hit adds a property pointing at the earlier record instead of the
                    // file bytes, which keeps the zip smaller.
                    Pair<String, String> pair = cacheEntry(ctx, fileName, file, crashHash);
                    if (pair != null) {
                        memoryStorage.putProp(pair.first, pair.second);
                    } else {
                        zipOutputStream.putNextEntry(new ZipEntry(entryName(fileName)));
                        StreamCloser.copy(new FileInputStream(file), zipOutputStream);
                        zipOutputStream.closeEntry();
                    }
                }
            }
        }

        // The extra properties are added only when a crash-log property is present; their values
        // record which kinds of cache files were seen.
        String crashLog = memoryStorage.getProp(decode(""));
        if (crashLog != null) {
            memoryStorage.putProp(decode(""), hasLogStack ? decode("") : decode(""));
            memoryStorage.putProp(decode(""), hasCrashStack ? decode("") : decode(""));
            if (crashLog.contains(decode(""))) {
                memoryStorage.putProp(decode(""), decode(""));
            } else {
                memoryStorage.putProp(decode(""), decode(""));
            }
        }

        // entryMap is the live map, not a copy. putProp changes only props, so the loop is not
        // disturbed, and a read after snapshot() sees the entries it stored.
        Map<String, byte[]> entryMap = memoryStorage.getEntries();
        Iterator<String> iterator = entryMap.keySet().iterator();
        while (iterator.hasNext()) {
            String name = iterator.next();
            byte[] value = entryMap.get(name);
            if (value == null || value.length == 0) {
                continue;
            }
            Pair<String, String> pair = cacheEntry(ctx, name, value, crashHash);
            if (pair != null) {
                memoryStorage.putProp(pair.first, pair.second);
            } else {
                zipOutputStream.putNextEntry(new ZipEntry(entryName(name)));
                zipOutputStream.write(value);
                zipOutputStream.closeEntry();
            }
        }
        // Serializes props, including the pointer properties added above, into entries.
        memoryStorage.snapshot();
        byte[] logNotice = entryMap.get(decode(""));
        // Added after the loop so the property text, which was built last, is always the final zip
        // entry and is also returned with the zip.
        zipOutputStream.putNextEntry(new ZipEntry(entryName(decode(""))));
        zipOutputStream.write(logNotice);
        zipOutputStream.closeEntry();

        zipOutputStream.flush();
        // Closing finishes the zip's central directory; the bytes are read only after that.
        zipOutputStream.close();
        byte[] zipBytes = baos.toByteArray();
        return new CacheHandlerZip(zipBytes, logNotice);
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    public class MemoryStorage implements Report {
        /**
         * Entry name to raw bytes; buildZip zips every non-empty value unless cacheEntry finds a
         * record for it.
         */
        public Map<String, byte[]> entries = new HashMap<>();
        /**
         * LinkedHashMap keeps insertion order, which toBytes follows when it writes the remaining
         * properties.
         */
        public Map<String, String> props = new LinkedHashMap<>();

        @Override
        public void putProp(String key, String value) {
            if (key == null) {
                return;
            }
            if (key.contains(decode(""))) {
                key = key.replace(',', ';');
            }

            if (key.contains(decode(""))) {
                key = key.replace('=', '-');
            }

            if (value != null && value.contains(decode(""))) {
                value = value.replace(',', ';');
            }
            if (!decode("").equals(key) && !decode("").equals(key)) {
                if (value != null && value.length() > 500) {
                    value = value.substring(0, 500);
                }
            }
            if (value == null) {
                value = decode("");
            }
            props.put(key, value);
        }

        @Override
        public void putFile(String name, File file) throws FileNotFoundException {
            putStream(name, new FileInputStream(file));
        }

        @Override
        public void putString(String name, String value) {
            // Encodes with a fixed charset, then applies the same size limit as putBytes.
            putBytes(name, value.getBytes(Charset.forName(decode(""))));
        }

        @Override
        public void putStream(String name, @NonNull InputStream stream) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The whole stream is buffered in memory before the size check in putBytes.
            StreamCloser.copy(stream, baos);
            putBytes(name, baos.toByteArray());
        }

        @Override
        public void putBytes(String name, byte[] data) {
            // Null data is ignored, so a name stays absent rather than mapped to null.
            if (data == null) {
                return;
            }
            byte[] bytes;
            // Data over 3000 * 1024 = 3,072,000 bytes is replaced by fixed placeholder text; e.g.
            // a 4 MB log is stored as the placeholder only.
            if (data.length > 3000 * 1024) {
                String fakeData = decode("");
                bytes = fakeData.getBytes(Charset.forName(decode("")));
            } else {
                bytes = data;
            }
            entries.put(name, bytes);
        }

        @Override
        public byte[] get(String name) {
            return entries.get(name);
        }

        public final Map<String, byte[]> getEntries() {
            return entries;
        }

        public String getProp(String key) {
            return props.get(key);
        }

        public final Map<String, byte[]> snapshot() throws IOException {
            // Locked on this storage, so two snapshots cannot interleave their copy and store
            // steps; the clone and the live entries both get the serialized props.
            synchronized (this) {
                HashMap<String, byte[]> clone = new HashMap<>(entries);
                clone.put(decode(""), toBytes());
                putBytes(decode(""), toBytes());
                return clone;
            }
        }

        @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
        public byte[] toBytes() {
            // The output starts with a fixed opening. Three chosen properties come first, each
            // wrapped in fixed text, followed by every other property except four excluded keys. A
            // thread property, if set, goes last.
            StringBuilder builder = new StringBuilder(decode(""));
            String buildVersion = props.get(decode(""));
            if (buildVersion != null) {
                builder.append(decode(""));
                builder.append(buildVersion);
                builder.append(decode(""));
            }

            String selfFlag = props.get(decode(""));
            if (selfFlag != null) {
                builder.append(decode(""));
                builder.append(selfFlag);
                builder.append(decode(""));
            }

            String selfThread = props.get(decode(""));
            if (selfThread != null) {
                builder.append(decode(""));
                builder.append(selfThread);
                builder.append(decode(""));
            }

            for (String key : props.keySet()) {
                String value = props.get(key);
                if (key.equals(decode(""))
                        || key.equals(decode(""))
                        || key.equals(decode(""))
                        || key.equals(decode(""))) {
                    continue;
                }
                builder.append(key);
                builder.append('=');
                builder.append(value);
                // Drops one trailing newline from the value so each pair stays on the same line as
                // its separator.
                if (builder.charAt(builder.length() - 1) == '\n') {
                    builder.deleteCharAt(builder.length() - 1);
                }
                // Values under 15 characters get one separator and longer ones another.
                if (value == null || value.length() < 15) {
                    builder.append(decode(""));
                } else {
                    builder.append(decode(""));
                }
            }

            String thread = props.get(decode(""));
            if (thread != null) {
                builder.append(decode(""));
                builder.append(thread);
                builder.append("\n");
            }
            int end;
            // Strip trailing separators and line breaks
            while ((end = builder.length() - 1) > 0 && builder.charAt(end) == ',' || builder.charAt(end) == '\n') {
                builder.deleteCharAt(end);
            }

            // The closing brace is added after the trailing separators and line breaks are
            // stripped.
            builder.append('}');
            String res = builder.toString();
            return res.getBytes(Charset.forName(decode("")));
        }
    }
}
