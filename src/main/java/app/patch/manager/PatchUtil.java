/*
 * Helpers around Tinker patches: reading ids and versions from patch metadata, checking a
 * downloaded patch against its expected signature, and ending the process. readCurrentPatchVersion
 * finds the active patch's directory and metadata file through TinkerManager and
 * SharePatchFileUtil. readPatchId then reads one property from that file and passes it through
 * stripPrefix.
 */
package app.patch.manager;

import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.File;
import java.util.Properties;

import app.config3.StringCodec;

import app.display.hdr.device.StringDecryptor;
import sdk.hotfix.tinker.core.manager.TinkerManager;
import sdk.hotfix.tinker.core.manager.TinkerSettings;
import app.channel.AppInfo;

public class PatchUtil {

    // drops the 10-character prefix when present
    @NonNull
    public static String stripPrefix(@Nullable final String tinkerId) {
        // Null gives an empty string. The first 10 characters are removed only when the id starts
        // with the prefix and is longer than 10 characters. For example, a matching 14-character
        // id becomes its last 4 characters, while a 10-character one is returned unchanged.
        return tinkerId == null ? "" :
            (tinkerId.startsWith(StringDecryptor.decrypt(""))
                && tinkerId.length() > 10) ? tinkerId.substring(10) : tinkerId;
    }

    public static boolean verifyPatch(final File patchFile, final PatchManager.PatchInfo patch) {
        // Missing or invalid patch info is rejected before any file access.
        if (patch == null || !patch.valid) {
            return false;
        }
        if (!SharePatchFileUtil.isLegalFile(patchFile)) {
            return false;
        }
        final String signature = StringCodec.hash(patchFile);
        // Compares the stored signature with a hash computed over the file; any mismatch rejects
        // the patch.
        return patch.signature.equals(signature);
    }

    public static Properties getPatchMeta(final File patchFile) {
        return ShareTinkerInternals.fastGetPatchPackageMeta(patchFile);
    }

    public static String getTinkerId() {
        return stripPrefix(ShareTinkerInternals.getManifestTinkerID(AppInfo.getContext()));
    }

    public static boolean isMainProcess() {
        return AppInfo.isInMainProcess(AppInfo.getContext());
    }

    public static void killSelfDelayed() {
        // Runs only when the settings report debug; otherwise the call does nothing. The 30-second
        // wait happens on a new thread, so the caller returns at once.
        final boolean debug = TinkerSettings.isMainProcess(AppInfo.getContext()).isDebug();
        if (debug) {
            new Thread() {
                @Override
                public void run() {
                    SystemClock.sleep(30 * DateUtils.SECOND_IN_MILLIS);
                    killSelf();
                }
            }.start();
        }
    }

    public static void killSelf() {
        Process.killProcess(Process.myPid());
    }

    public static String[] getSupportedAbis() {
        // Before Lollipop only the primary and secondary ABI fields exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return Build.SUPPORTED_ABIS;
        }
        return new String[]{Build.CPU_ABI, Build.CPU_ABI2};
    }

    public static String readPatchId(final File metaFile) {
        Properties meta = getPatchMeta(metaFile);
        // Missing metadata gives an empty id, and a missing property defaults to an empty string
        // before stripping.
        return meta == null ? "" :
            stripPrefix(meta.getProperty(StringDecryptor.decrypt(""), ""));
    }

    @NonNull
    public static String readCurrentPatchVersion(ApplicationLike app) {
        final String currentOat = TinkerManager.getPatchInfo(app);
        String version = "";
        // With no active patch info, the version stays empty.
        if (!TextUtils.isEmpty(currentOat)) {
            final File root = TinkerManager.getPatchDirectory(app);
            final String subDirectory = SharePatchFileUtil.getPatchVersionDirectory(currentOat);
            final File directory = new File(root, subDirectory);
            final File legacyMetaFile = new File(directory, SharePatchFileUtil.getPatchVersionFile(currentOat));
            version = readPatchId(legacyMetaFile);
        }
        return version;
    }
}
