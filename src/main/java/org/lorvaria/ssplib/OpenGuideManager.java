/*
 * Records which packages had a download started and later decides whether to show a guide screen
 * when one of them is opened. putDownloadPackage stores a per-package timestamp plus one string of
 * package names, each followed by KEY_JOINT, in the multi-process prefs file
 * DOWNLOAD_PACKAGE_NAME, and trims that string to the configured cache size. openAppGuide reads
 * the timestamp, launches OpenGuideActivity only inside the configured effective window, then
 * deletes that package's timestamp and list entry. Both methods return early when the open-app
 * feature is disabled, and both swallow exceptions.
 */
package org.lorvaria.ssplib;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import Encodings.text.StickerView;
import Encodings.text.StringUtils;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import app.ipc.storage.MultiProcessPrefs;

import AppHolder.core.DeepLinkRouter.util.StringDecoder;

public final class OpenGuideManager {

    public static final String TAG = StringDecoder.decrypt("");
    public static final String DOWNLOAD_PACKAGE_NAME = StringDecoder.decrypt("");
    public static final String KEY_JOINT = StringDecoder.decrypt("");
    public static final String KEY_DOWNLOAD_PACKAGE_JOINT_LIST = StringDecoder.decrypt("");

    /**
     * Single shared instance; the class holds no instance state of its own, since all data lives
     * in MultiProcessPrefs.
     */
    public static final OpenGuideManager INSTANCE = new OpenGuideManager();

    /**
     * Gates every log call in this class; with it off, all failures are silent.
     */
    public static boolean DEBUG;

    public final void openAppGuide(Context ctx, String pkg) {
        Intrinsics.checkNotNullParameter(ctx, StringDecoder.decrypt(""));
        if (DEBUG) {
            Log.d(TAG, StringDecoder.decrypt("") + pkg);
        }
        if (!SspProp.INSTANCE.isOpenAppEnable()) {
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decrypt(""));
            }
            return;
        }
        // A result of 0 is the default and means putDownloadPackage never recorded this package,
        // or its record was already cleared.
        final long clickTime = MultiProcessPrefs.getLong(ctx, DOWNLOAD_PACKAGE_NAME, pkg, 0L);
        if (clickTime == 0L) {
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decrypt(""));
            }
            return;
        }
        long guideTime = SspProp.INSTANCE.getEffectiveSecond();
        // Example: an effective second count of 30 gives 30000 ms, so a click recorded 40 s ago is
        // skipped and one recorded 10 s ago launches the guide.
        if (System.currentTimeMillis() - clickTime > TimeUnit.SECONDS.toMillis(guideTime)) {
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decrypt(""));
            }
        } else {
            OpenGuideActivity.Companion.startActivity(ctx, pkg);
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decrypt(""));
            }
        }

        // Cleanup runs whether or not the guide was shown, so a recorded click triggers at most
        // one launch unless putDownloadPackage records it again.
        try {
            MultiProcessPrefs.remove(ctx, DOWNLOAD_PACKAGE_NAME, pkg);
            String currAppsPkg = MultiProcessPrefs.getString(ctx, DOWNLOAD_PACKAGE_NAME, KEY_DOWNLOAD_PACKAGE_JOINT_LIST, "");
            // Throws if the stored list is null; the catch below turns that into a debug log only.
            Intrinsics.checkNotNull(currAppsPkg, StringDecoder.decrypt(""));
            String encodeApps = StringUtils.replace(currAppsPkg, getJointPkgName(pkg), "", false, 4, null);
            MultiProcessPrefs.putString(ctx, DOWNLOAD_PACKAGE_NAME, KEY_DOWNLOAD_PACKAGE_JOINT_LIST, encodeApps);
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decrypt("") + encodeApps);
            }
        } catch (Exception e) {
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decrypt("") + e);
            }
        }
    }

    public final void putDownloadPackage(Context ctx, String pkg) {
        Intrinsics.checkNotNullParameter(ctx, StringDecoder.decrypt(""));
        if (DEBUG) {
            Log.d(TAG, StringDecoder.decrypt("") + pkg);
        }
        if (!SspProp.INSTANCE.isOpenAppEnable()) {
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decrypt(""));
            }
            return;
        }

        try {
            int maxCacheSize = SspProp.INSTANCE.getDownloadAppCacheCount();
            String currAppsPkg = MultiProcessPrefs.getString(ctx, DOWNLOAD_PACKAGE_NAME, KEY_DOWNLOAD_PACKAGE_JOINT_LIST, "");
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decrypt("") + maxCacheSize);
                Log.d(TAG, StringDecoder.decrypt("") + currAppsPkg);
            }
            Intrinsics.checkNotNull(currAppsPkg, StringDecoder.decrypt(""));
            String[] delimiters = new String[]{KEY_JOINT};
            // Splitting on KEY_JOINT leaves an empty trailing piece after the last delimiter; the
            // blank filter below drops it along with any other empty gaps.
            Iterable dfPkgList = StickerView.split(currAppsPkg, delimiters, false, 0, 6, null);
            Collection filteredPkgs = new ArrayList();
            Iterator pkgIterator = dfPkgList.iterator();

            while (true) {
                Object element;
                String it;
                while (pkgIterator.hasNext()) {
                    element = pkgIterator.next();
                    it = (String) element;
                    if (!StringsKt.isBlank(it)) {
                        filteredPkgs.add(element);
                    }
                }

                int dfSize = ((List) filteredPkgs).size();
                if (DEBUG) {
                    Log.d(TAG, StringDecoder.decrypt("") + dfSize);
                }
                // Trimming removes the oldest entries at indexes 0 through startIndex inclusive,
                // leaving maxCacheSize - 1 so the new entry fits. Example: 5 stored, limit 3,
                // startIndex 2, so 3 are removed, 2 remain, and the append makes 3.
                if (dfSize >= maxCacheSize) {
                    // Drop the oldest entries so the list stays within the cache limit
                    int startIndex = dfSize - maxCacheSize;
                    // Reached only when maxCacheSize is zero or negative; clamping to the last
                    // index removes every stored entry.
                    if (startIndex >= dfSize) {
                        startIndex = dfSize - 1;
                    }

                    int i;
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decrypt("") + startIndex);
                    }

                    if (startIndex >= 0) {
                        i = 0;

                        while (true) {
                            // Entries are taken from the front because new packages are appended
                            // at the end, so the list is oldest first; each removal also drops
                            // that package's timestamp.
                            String rmPackage = (String) ((List) filteredPkgs).get(i);
                            Intrinsics.checkNotNull(currAppsPkg, StringDecoder.decrypt(""));
                            currAppsPkg = StringUtils.replace(currAppsPkg, getJointPkgName(rmPackage), "", false, 4, null);
                            MultiProcessPrefs.remove(ctx, DOWNLOAD_PACKAGE_NAME, rmPackage);
                            if (DEBUG) {
                                Log.d(TAG, StringDecoder.decrypt("") + rmPackage);
                            }

                            if (i == startIndex) {
                                break;
                            }

                            ++i;
                        }
                    }
                } else if (DEBUG) {
                    Log.d(TAG, StringDecoder.decrypt(""));
                }

                // Appending keeps the oldest-first order the trimming above depends on.
                currAppsPkg = currAppsPkg + getJointPkgName(pkg);
                if (DEBUG) {
                    Log.d(TAG, StringDecoder.decrypt("") + currAppsPkg);
                }

                MultiProcessPrefs.putString(ctx, DOWNLOAD_PACKAGE_NAME, KEY_DOWNLOAD_PACKAGE_JOINT_LIST, currAppsPkg);
                // This timestamp is what openAppGuide compares against the effective window.
                MultiProcessPrefs.putLong(ctx, DOWNLOAD_PACKAGE_NAME, pkg, System.currentTimeMillis());
                break;
            }

        } catch (Exception e) {
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decrypt("") + e);
            }
        }
    }

    /**
     * Stored entries are the name followed by KEY_JOINT, so replacing this text removes one whole
     * entry together with its delimiter.
     */
    private final String getJointPkgName(String pkg) {
        return Intrinsics.stringPlus(pkg, KEY_JOINT);
    }
}
