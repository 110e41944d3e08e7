package app.update3;

import android.content.Context;
import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import java.io.File;
import java.util.concurrent.Callable;

import app.config3.AppInfo;
import app.download.ApkFileUtil;
import app.download4.DownloadHelper;
import app.download4.DownloadInfo;
import app.download4.DownloadPrefs;
import app.download4.PrefsHelper;
import app.pkginfo.PackageSnapshot;
import uba9ubbeubaaubcd.ubaeub95ubaaub9fubbeubc7ubcdubcd.RatingCheck;

/**
 * 检查app是否需要下载，需要时开始下载
 */
public abstract class UpdateCheckTask {

    public final Context context;
    public String packageName;
    public long startTime = System.currentTimeMillis();

    public UpdateCheckTask(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    public final void process(PackageSnapshot info) {
        handle(info);
    }

    public long getStartTime() {
        return startTime;
    }

    public final void processAsync(final PackageSnapshot info) {
        Task.callInBackground(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return computeHandle();
            }

            Boolean computeHandle() throws Exception {
                return handle(info);
            }

        }).continueWith(new Continuation<Boolean, Void>() {
            @Override
            public Void then(Task<Boolean> task) throws Exception {
                // 已开始下载则回调
                if (task.getResult()) {
                    onUpdateReady(info);
                }
                return null;
            }

        }, Task.UI_THREAD_EXECUTOR);
    }

    public final void recordDownload(Context context, PackageSnapshot app) {
        DownloadInfo info = PrefsHelper.getDownloadInfo(context, app.packageName);
        if (info.status == -1) {
            return;
        }
        DownloadPrefs.DownloadRecord record = DownloadPrefs.createRecord(info);
        DownloadPrefs.getInstance(context).save(record);
    }

    /**
     * 本地没有可用安装包，或安装包版本不低于已安装版本时需要下载
     *
     * @return 是否需要下载
     */
    public final boolean needsDownload(PackageSnapshot info) {
        if (TextUtils.isEmpty(info.downloadUrl) && !isAllowed(context, info)) {
            return false;
        }
        // 若app未安装
        if (!AppInfo.isPackageInstalled(context, info.packageName)) {
            File file = ApkFileUtil.getApkFile(context, info);
            // 若本地无安装包
            if (file == null || !file.exists()) {
                return true;
            }
            // 若有安装包则比较版本
            return info.versionCode >= ApkFileUtil.getArchiveVersionCode(context, file.getAbsolutePath());
        }

        // 若app已安装则检查版本
        int versionCode = info.versionCode;
        if (versionCode >= AppInfo.getVersionCodeOf(context, info.packageName)) {
            File apkFile = ApkFileUtil.getApkFile(context, info);
            // 本地有安装包
            if (apkFile != null && apkFile.exists()) {
                String oldSig = AppInfo.getSignatureOfPackage(context, info.packageName);
                String sig = ApkFileUtil.getArchiveSignature(context, apkFile.getAbsolutePath());
                // 设备已安装app与安装包签名一致时比较版本
                if (oldSig != null && sig != null && oldSig.equals(sig)) {
                    return versionCode >= ApkFileUtil.getArchiveVersionCode(context, apkFile.getAbsolutePath());
                } else {
                    return true;
                }
            }
            // 本地无安装包
            else {
                return true;
            }
        }
        return false;
    }

    public final boolean isAllowed(Context context, PackageSnapshot app) {
        // 非强制app可以任意应用
        if (!app.isForced()) {
            return true;
        }
        // 强制app需通过检查
        return RatingCheck.shouldOpenStore(context, app);
    }

    public boolean handle(PackageSnapshot info) {
        if (info.flags == -1) {
            return false;
        }
        if (!info.isUpdatable()) {
            return false;
        }
        boolean needsDownload = needsDownload(info);
        if (needsDownload) {
            DownloadHelper downloader = DownloadHelper.getInstance(context);
            downloader.register(info.packageName);
            downloader.startDownload(info.packageName, info.versionCode,
                    info.flags, getPackageName());
        }
        // 没有需要下载的资源，用以统计状态
        else {
            recordDownload(context, info);
        }
        return needsDownload;
    }

    public abstract void onUpdateReady(PackageSnapshot app);

    public String getPackageName() {
        return packageName;
    }
}
