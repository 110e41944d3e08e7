package sdk.hotfix.tinker.core.manager;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;

/** Where Tinker keeps the app's patches, and which patch version it holds now. */
public final class TinkerManager {
    private TinkerManager() {
    }

    public static File getPatchDirectory(ApplicationLike app) {
        return SharePatchFileUtil.getPatchDirectory(app.getApplication());
    }

    /** The version of the patch Tinker holds now, or null when there is none. */
    public static String getPatchInfo(ApplicationLike app) {
        File directory = getPatchDirectory(app);
        if (directory == null) {
            return null;
        }
        String path = directory.getAbsolutePath();
        SharePatchInfo info = SharePatchInfo.readAndCheckPropertyWithLock(
                SharePatchFileUtil.getPatchInfoFile(path), SharePatchFileUtil.getPatchInfoLockFile(path));
        return info == null ? null : info.newVersion;
    }
}
