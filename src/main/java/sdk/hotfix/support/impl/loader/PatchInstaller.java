package sdk.hotfix.support.impl.loader;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.PatchListener;
import com.tencent.tinker.lib.patch.AbstractPatch;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.reporter.PatchReporter;
import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

/** Sets Tinker up for the app with its reporters, listener, result service and patch processor. */
public final class PatchInstaller {
    private PatchInstaller() {
    }

    public static void initInstance(ApplicationLike app, LoadReporter loadReporter, PatchReporter patchReporter,
                                    PatchListener listener, Class<? extends AbstractResultService> resultService,
                                    AbstractPatch processor) {
        TinkerInstaller.install(app, loadReporter, patchReporter, listener, resultService, processor);
    }
}
