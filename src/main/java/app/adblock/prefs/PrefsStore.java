/*
 * Keeps a single preferences store whose backing file is picked on the first getInstance call,
 * using StorageConfig checks on the given context. The file names and keys are computed once, in
 * the static block, through StringDecryptor before any instance exists. Each instance records
 * which case was taken and reads a stored string, a version marker and an on/off flag from the
 * chosen file.
 */
package app.adblock.prefs;

import android.annotation.SuppressLint;
import android.content.Context;

import app.cache.glide.StorageConfig;
import app.core.thread.config.PreferenceBase;
import app.display.hdr.device.StringDecryptor;

@SuppressLint("LongLogTag")
public class PrefsStore extends PreferenceBase {

    /**
     * Used when storage is unavailable, or available but limited to internal use; STORAGE_FILE is
     * used otherwise.
     */
    public static final String DEFAULT_FILE;
    public static final String STORAGE_FILE;

    public static final String KEY_PREFS;

    public static final String KEY_VERSION;

    // Results of the standalone calls are not used.
    static {
        StringDecryptor.decrypt("");
        DEFAULT_FILE = StringDecryptor.decrypt("");
        STORAGE_FILE = StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        KEY_PREFS = StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        KEY_VERSION = StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    /**
     * Only the first call decides the file, and later calls return that same instance whatever
     * context they pass. For example, isAvailable true and isInternalOnly false gives STORAGE_FILE
     * with useStorage true and defaultFile false. isAvailable false gives DEFAULT_FILE with
     * useStorage false and defaultFile true.
     */
    public static PrefsStore getInstance(Context appContext) {

        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    String prefsFileName = DEFAULT_FILE;
                    boolean hasPermission = StorageConfig.isAvailable(appContext);
                    boolean isInternal = true;
                    if (hasPermission && !StorageConfig.isInternalOnly(appContext)) {
                        prefsFileName = STORAGE_FILE;
                        isInternal = false;
                    }

                    // The application context is stored, not the caller's context, so the
                    // long-lived singleton does not hold on to a shorter-lived one.
                    instance = new PrefsStore(appContext.getApplicationContext(), prefsFileName, hasPermission, isInternal);
                }
            }
        }

        return instance;

    }

    public static PrefsStore instance;

    public PrefsStore(Context mContext, String prefsFileName, boolean hasPermission, boolean isInternal) {

        super(mContext, prefsFileName);
        // This holds the isAvailable result even when the internal-only check still forced
        // DEFAULT_FILE, so useStorage can be true while defaultFile is also true.
        this.useStorage = hasPermission;
        this.defaultFile = isInternal;

    }

    public final boolean useStorage;
    public final boolean defaultFile;

    /**
     * A missing key yields an empty string, never null from this default.
     */
    public String getValue(String key) {
        return getString(key, "");
    }

    /**
     * This returns false only when the stored text parses to an integer other than 1. For example,
     * "2" gives false, while "1", unparsable text or any exception in the block leaves the default
     * true.
     */
    public boolean isVersionMatch() {

        boolean matchKey = true;
        try {
            int version = Integer.parseInt(getString(KEY_VERSION, StringDecryptor.decrypt("")));
            matchKey = version == 1;
        } catch (Exception e) {
        }

        return matchKey;

    }

    /**
     * A missing key reads as 0, so the flag counts as on only when 1 was stored.
     */
    public boolean isPrefsEnabled() {
        return 1 == getInt(KEY_PREFS, 0);
    }

}
