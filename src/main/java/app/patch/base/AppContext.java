package app.patch.base;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.tinker.entry.ApplicationLike;

import java.util.concurrent.atomic.AtomicBoolean;

import org.tinker.AppTinkerResult;

import app.core.base.CoreEnv;
import app.channel.AppInfo;
import app.patch.manager.PatchUtil;
import app.patch.manager.PatchLogReporter;
import app.patch.manager.PatchManager;
import app.patch.base.impl.PatchManagerListener;
import app.patch.base.impl.PatchReporter;
import app.patch.base.impl.PatchSetup;

import app.display.hdr.device.StringDecryptor;
import sdk.hotfix.support.impl.listener.AppPatchListener;
import app.config3.LibraryLoader;
import sdk.hotfix.support.impl.loader.PatchInstaller;
import sdk.hotfix.support.impl.processor.PatchProcessor;
import sdk.hotfix.support.impl.report.TinkerLogReporter;

public class AppContext {
    public static AtomicBoolean initialized = new AtomicBoolean(false);
    public static AtomicBoolean running = new AtomicBoolean(false);
    public static void loadLibrary(String libName) {
        // try each supported ABI through the library loader before the system loader
        ApplicationLike app = PatchManager.getInstance().patchApp;
        if (app != null) {
            String[] abis = PatchUtil.getSupportedAbis();
            if (abis != null) {
                for (String abi : abis) {
                    if (!TextUtils.isEmpty(abi) && LibraryLoader.nativeLoadLibrary(app, StringDecryptor.decrypt("DQNbeg==").concat(String.valueOf(abi)), libName)) {
                        return;
                    }
                }
            }
        }
        System.loadLibrary(libName);
    }
    public static void onInit(ApplicationLike suite) {
        PatchManager.getInstance();
        PatchManager.start();
    }

    public static boolean isRunning() {
        return running.get();
    }
    public static void init(ApplicationLike suite) {
        final boolean firstCall = initialized.compareAndSet(false, true);
        if (!firstCall) {
            return;
        }
        PatchManager manager = PatchManager.getInstance();
        Context baseContext = CoreEnv.getContext();
        manager.patchApp = suite;
        TinkerLogReporter.getInstance(baseContext).setEnabled(true);

        // install with reporters, listener, result service and processor
        PatchInstaller.initInstance(suite,  new PatchLogReporter(baseContext),
                new PatchReporter(baseContext),
                new AppPatchListener(baseContext),
                AppTinkerResult.class,
                new PatchProcessor());
        // add listener
        AppInfo.addEventListener(new PatchManagerListener(manager));


        PatchSetup.initialize();

        manager.handler.sendEmptyMessage(1);
        AppConfig.setPatchApp(PatchManager.getInstance());
    }

    public static void start() {
        final boolean firstCall = running.compareAndSet(false, true);
        if (!firstCall) {
            return;
        }
        if (CoreEnv.isEnabled()) {
            PatchManager.getInstance();
            PatchManager.processPatch();
        }
    }

    public static boolean isInitialized() {
        return initialized.get();
    }
}
