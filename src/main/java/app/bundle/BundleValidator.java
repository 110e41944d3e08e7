/*
 * Copies typed values into an Android Bundle under keys with their type suffix stripped, checking
 * each value against the type its key's suffix names and reporting mismatches through
 * EventReporter. The entry points run checkKey on the key first. They then hand off to
 * putBundleEntry or applyBundleEntry for the typed write, and finally shorten overlong strings to
 * their first 50 characters plus the original length. applyBundleEntry also reads a string list
 * from a source bundle and stores it as a JSON array string. The put and apply methods return
 * false when a value is rejected, and a rejected key gets no write.
 */
package app.bundle;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;

import app.errors.AppException;

import app.bootstrap.preload.stage.TypeChecker;

import app.info.events.EventReporter;

import app.display.hdr.device.StringDecryptor;

/**
 * Has no fields; all state lives in the Bundles and lists the caller passes in.
 */
@SuppressLint("LongLogTag")
public class BundleValidator {
    /**
     * Rejects a non-null value that is not a Number, String or Boolean before any write, while
     * null passes on to putBundleEntry. A String over the limit (10240 when hasAllSize is true,
     * else 1024) is then overwritten with a short form. For example, a 3000-character string is
     * kept whole when hasAllSize is true, but becomes its first 50 characters, three decrypted
     * fragments and "3000" when it is false.
     */
    public static boolean putLimitedValue(String logTag, int themeRsNameRes, String path, Object bundle, Bundle desiredPackage, boolean hasAllSize) {
        if ((bundle != null) && !isSupportedType(bundle)) {
            return false;
        }
        // Order matters: the truncation below overwrites the full value this call stored, and a
        // rejected value is never truncated.
        if (!putBundleEntry(logTag, themeRsNameRes, path, bundle, desiredPackage)) {
            return false;
        }
        if (bundle instanceof String) {
            String str = (String)bundle;
            int length = str.length();
            if (hasAllSize) {
                if (length > 10240) {
                    EventReporter.report(logTag, path, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    // Stripping as many trailing characters as the decrypted suffix has gives the
                    // same key putBundleEntry wrote. substring(0, 50) stays in range because the
                    // length already exceeds the limit.
                    desiredPackage.putString(path.substring(0, path.length() - StringDecryptor.decrypt("").length()),
                            str.substring(0, 50) + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + length);
                }
            } else if (length > 1024) {
                EventReporter.report(logTag, path, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                desiredPackage.putString(path.substring(0, path.length() - StringDecryptor.decrypt("").length()),
                        str.substring(0, 50) + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + length);
            }
        }
        return true;
    }
    /**
     * checkKey runs first and && short-circuits, so an empty key is reported and nothing is
     * written; a key over 60 characters throws instead of returning.
     */
    public static boolean putLimitedEntry(String logTag, int themeRsNameRes, String path, Object bundle, Bundle desiredPackage, boolean hasAllSize) {
        return checkKey(logTag, path, bundle, StringDecryptor.decrypt("")) && putLimitedValue(logTag, themeRsNameRes, path, bundle, desiredPackage, hasAllSize);
    }
    /**
     * A key with the decrypted prefix is accepted with no write. Otherwise the first suffix that
     * matches picks the expected type, checked in the order string, integral, floating, boolean,
     * and later branches are not tried. A key with no matching suffix is reported and rejected.
     */
    public static boolean putBundleEntry(String logTag, int themeRsNameRes, String path, Object bundle, Bundle desiredPackage) {
        if (path.startsWith(StringDecryptor.decrypt(""))) {
            return true;
        }
        if (path.endsWith(StringDecryptor.decrypt(""))) {
            if (TypeChecker.isString(bundle)) {
                // The suffixed key is removed so the value ends up only under the stripped key.
                desiredPackage.remove(path);
                desiredPackage.putString(path.substring(0, path.length() - StringDecryptor.decrypt("").length()), (String) bundle);
                return true;
            }
            // Only string-typed keys accept null, stored as an explicit null string.
            if (bundle == null) {
                desiredPackage.remove(path);
                desiredPackage.putString(path.substring(0, path.length() - StringDecryptor.decrypt("").length()), null);
                return true;
            }
            EventReporter.report(logTag, path, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return false;
        }
        if (path.endsWith(StringDecryptor.decrypt(""))) {
            if (TypeChecker.isIntegral(bundle)) {
                desiredPackage.remove(path);
                // Only Integer and Long are written. Any other value isIntegral accepts leaves the
                // suffixed key removed with nothing new stored, yet still returns true.
                if (bundle instanceof Integer) {
                    desiredPackage.putInt(path.substring(0, path.length() - StringDecryptor.decrypt("").length()), (Integer) bundle);
                } else if (bundle instanceof Long) {
                    desiredPackage.putLong(path.substring(0, path.length() - StringDecryptor.decrypt("").length()), (Long) bundle);
                }
                return true;
            }
            EventReporter.report(logTag, path, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return false;
        }
        if (path.endsWith(StringDecryptor.decrypt(""))) {
            if (TypeChecker.isFloating(bundle)) {
                desiredPackage.remove(path);
                // As with integers, only Double and Float get a new value under the stripped key.
                if (bundle instanceof Double) {
                    desiredPackage.putDouble(path.substring(0, path.length() - StringDecryptor.decrypt("").length()), (Double) bundle);
                } else if (bundle instanceof Float) {
                    desiredPackage.putFloat(path.substring(0, path.length() - StringDecryptor.decrypt("").length()), (Float) bundle);
                }
                return true;
            }
            EventReporter.report(logTag, path, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return false;
        }
        if (path.endsWith(StringDecryptor.decrypt(""))) {
            if (TypeChecker.isBoolean(bundle)) {
                desiredPackage.remove(path);
                desiredPackage.putBoolean(path.substring(0, path.length() - StringDecryptor.decrypt("").length()), (Boolean) bundle);
                return true;
            }
            EventReporter.report(logTag, path, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return false;
        }
        // Reached when no suffix matched, so the key names no known type.
        EventReporter.report(logTag, path, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        return false;
    }
    // Like putBundleEntry, but also turns a string list of the source bundle into a JSON array string.
    public static boolean applyBundleEntry(String logTag, String path, Object bundle, Bundle desiredPackage, Bundle sourceBundle) {
        // Prefixed keys are skipped without touching desiredPackage, as in putBundleEntry.
        if (path.startsWith(StringDecryptor.decrypt(""))) {
            return true;
        }
        if (path.endsWith(StringDecryptor.decrypt(""))) {
            if (TypeChecker.isString(bundle)) {
                desiredPackage.remove(path);
                desiredPackage.putString(path.substring(0, path.length() - StringDecryptor.decrypt("").length()), (String) bundle);
                return true;
            }
            // A non-null value of the wrong type is rejected; null falls through and is stored as
            // an explicit null string.
            if (bundle != null) {
                EventReporter.report(logTag, path, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return false;
            }
            desiredPackage.remove(path);
            desiredPackage.putString(path.substring(0, path.length() - StringDecryptor.decrypt("").length()), null);
            return true;
        }
        if (path.endsWith(StringDecryptor.decrypt(""))) {
            if (TypeChecker.isIntegral(bundle)) {
                desiredPackage.remove(path);
                if (bundle instanceof Integer) {
                    desiredPackage.putInt(path.substring(0, path.length() - StringDecryptor.decrypt("").length()), (Integer) bundle);
                } else if (bundle instanceof Long) {
                    desiredPackage.putLong(path.substring(0, path.length() - StringDecryptor.decrypt("").length()), (Long) bundle);
                }
                return true;
            }
            EventReporter.report(logTag, path, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return false;
        }
        if (path.endsWith(StringDecryptor.decrypt(""))) {
            if (TypeChecker.isFloating(bundle)) {
                desiredPackage.remove(path);
                if (bundle instanceof Double) {
                    desiredPackage.putDouble(path.substring(0, path.length() - StringDecryptor.decrypt("").length()), (Double) bundle);
                } else if (bundle instanceof Float) {
                    desiredPackage.putFloat(path.substring(0, path.length() - StringDecryptor.decrypt("").length()), (Float) bundle);
                }
                return true;
            }
            EventReporter.report(logTag, path, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return false;
        }
        if (path.endsWith(StringDecryptor.decrypt(""))) {
            if (TypeChecker.isBoolean(bundle)) {
                desiredPackage.remove(path);
                desiredPackage.putBoolean(path.substring(0, path.length() - StringDecryptor.decrypt("").length()), (Boolean) bundle);
                return true;
            }
            EventReporter.report(logTag, path, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return false;
        }
        if (path.endsWith(StringDecryptor.decrypt(""))) {
            // The list is read from sourceBundle by the full suffixed key; bundle itself is only
            // checked for its type further down.
            List<String> stringArrayList = sourceBundle.getStringArrayList(path);
            JSONArray array = new JSONArray();
            if (stringArrayList != null) {
                int size = stringArrayList.size();
                for (int i = 0; i < size; i++) {
                    String item = stringArrayList.get(i);
                    // truncateListItem drops null items and shortens long ones in place, which is
                    // why the item is re-read with get(i) rather than using item. For example,
                    // ["a", null, "b"] becomes the JSON string ["a","b"].
                    if (truncateListItem(logTag, path, i, item, stringArrayList)) {
                        array.put(stringArrayList.get(i));
                    }
                }
                // The list is converted before this type check, so even when the value is
                // rejected, its long items have already been shortened in the source list.
                if (TypeChecker.isArrayValue(bundle)) {
                    desiredPackage.remove(path);
                    desiredPackage.putString(path.substring(0, path.length() - StringDecryptor.decrypt("").length()), array.toString());
                    return true;
                }
                if (bundle != null) {
                    EventReporter.report(logTag, path, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    return false;
                }
                desiredPackage.remove(path);
                desiredPackage.putString(path.substring(0, path.length() - StringDecryptor.decrypt("").length()), null);
                return true;
            }
            // A missing list stores null whatever bundle holds.
            desiredPackage.remove(path);
            desiredPackage.putString(path.substring(0, path.length() - StringDecryptor.decrypt("").length()), null);
            return true;
        }
        EventReporter.report(logTag, path, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        return false;
    }
    /**
     * bundle is not used here, and desc is only passed on to the report. Callers pass a decrypted
     * description of the calling context.
     */
    public static boolean checkKey(String logTag, String path, Object bundle, String desc) {
        // TextUtils.isEmpty is true for both null and "", so both are reported and return false
        // rather than throwing.
        if (TextUtils.isEmpty(path)) {
            EventReporter.report(logTag, path, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), desc);
            return false;
        }
        final int length = path.length();
        // Keys longer than 60 characters are rejected with an exception.
        if (length > 60) {
            throw new AppException(logTag + StringDecryptor.decrypt("") + path + StringDecryptor.decrypt("") + "60" + StringDecryptor.decrypt("") + length);
        }
        return true;
    }
    public static boolean getStringEntry(String logTag, String path, Object bundle, Bundle desiredPackage, Bundle sourceBundle) {
        return checkKey(logTag, path, bundle, StringDecryptor.decrypt("")) && applyStringEntry(logTag, path, bundle, desiredPackage, sourceBundle);
    }
    /**
     * Works like putLimitedValue with hasAllSize false, but skips the isSupportedType check, goes
     * through applyBundleEntry so list keys are handled, and always uses the 1024 limit. A
     * 1024-character string is kept whole, while a 1025-character one is shortened.
     */
    public static boolean applyStringEntry(String logTag, String path, Object bundle, Bundle desiredPackage, Bundle sourceBundle) {
        if (!applyBundleEntry(logTag, path, bundle, desiredPackage, sourceBundle)) {
            return false;
        }
        // Only direct String values are shortened here; strings inside lists were already handled
        // by truncateListItem.
        if (bundle instanceof String) {
            final String str = (String)bundle;
            final int length = str.length();
            if (length > 1024) {
                EventReporter.report(logTag, path, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                desiredPackage.putString(path.substring(0, path.length() - StringDecryptor.decrypt("").length()), str.substring(0, 50) + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + length);
            }
        }
        return true;
    }
    /**
     * Returns false for a null item so the caller leaves it out of the JSON array. An item over
     * 1024 characters is replaced at itemIndex with its first 50 characters, three decrypted
     * fragments and its length, so the list must allow set or it throws
     * UnsupportedOperationException.
     */
    public static boolean truncateListItem(String logTag, String path, int itemIndex, String itemValue, List<String> truncateBundleListItem) {
        if (itemValue == null) {
            EventReporter.report(logTag, path, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return false;
        }
        final int length = itemValue.length();
        if (length > 1024) {
            EventReporter.report(logTag, path, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            truncateBundleListItem.set(itemIndex, itemValue.substring(0, 50) + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + length);
        }
        return true;
    }

    /**
     * Number covers every boxed numeric type, including ones putBundleEntry does not write. null
     * gives false because instanceof fails on it.
     */
    public static boolean isSupportedType(Object object) {
        if (object instanceof Number) {
            return true;
        }
        if (object instanceof String) {
            return true;
        }
        if (object instanceof Boolean) {
            return true;
        }
        return false;
    }


}
