package app.patch.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;

import app.channel.AppInfo;
import app.patch.callback.FileCallback;
import app.patch.callback.TaskCallback;
import app.patch.callback.ValueSource;

/**
 * The hot-patch flow. The patch on offer comes from the "patch" config file (url, checksum, valid;
 * its keys are read here); it is downloaded and handed to Tinker only when it passes verification.
 * Message 1 on the handler runs the check.
 */
public final class PatchManager implements TaskCallback {
    public static final String CONFIG_FILE = "patch";

    public static PatchManager instance;

    public ApplicationLike patchApp;

    public final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 1) {
            processPatch();
        }
        return true;
    });

    private PatchManager() {
    }

    public static synchronized PatchManager getInstance() {
        if (instance == null) {
            instance = new PatchManager();
        }
        return instance;
    }

    public static void start() {
        getInstance().handler.sendEmptyMessage(1);
    }

    public static void processPatch() {
        if (getInstance().patchApp == null) {
            return;
        }
        final String url = AppInfo.getConfigValue(CONFIG_FILE, "url", "");
        final PatchInfo patch = new PatchInfo();
        patch.valid = "1".equals(AppInfo.getConfigValue(CONFIG_FILE, "valid", "0"));
        patch.signature = AppInfo.getConfigValue(CONFIG_FILE, "checksum", "");
        if (!patch.valid || TextUtils.isEmpty(url)) {
            return;
        }
        final Context context = AppInfo.getContext();
        PatchDownloader.download(new ValueSource() {
            @Override
            public String getPath() {
                return url;
            }

            @Override
            public String getName() {
                return patch.signature;
            }
        }, new File(context.getCacheDir(), "patch.apk"), new FileCallback() {
            @Override
            public void onFileReady(File file) {
                if (PatchUtil.verifyPatch(file, patch)) {
                    TinkerInstaller.onReceiveUpgradePatch(context, file.getAbsolutePath());
                } else {
                    file.delete();
                }
            }
        });
    }

    /** A patch the server offers: whether it may be applied, and the checksum its file must have. */
    public static final class PatchInfo {
        public boolean valid;
        public String signature;
    }
}
