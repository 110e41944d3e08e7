package app.patch.base.impl;

import com.tencent.tinker.entry.ApplicationLike;

import app.channel.AppInfo;
import app.patch.manager.ErrorReporter;
import app.patch.manager.PatchManager;
import sdk.hotfix.tinker.core.manager.TinkerManager;

/** After Tinker is set up: the patch version it holds and the app version go with the patch reports. */
public final class PatchSetup {
    private PatchSetup() {
    }

    public static void initialize() {
        ApplicationLike app = PatchManager.getInstance().patchApp;
        ErrorReporter.setVersions(app == null ? null : TinkerManager.getPatchInfo(app), AppInfo.getVersionName());
    }
}
