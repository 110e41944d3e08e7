/*
 * Records the stages of one ad's web landing page (click, page load, add-fans action, opening
 * WeChat, and time spent there) and sends each stage to EventReporter as a Bundle under event id
 * 84018037. Four of the log methods stamp their stage with SystemClock.elapsedRealtime, and the
 * private getters turn pairs of stamps into durations, so call order matters: click, then load,
 * then add-fans, then open-WeChat. Each stage has a boolean guard that stops it reporting again
 * once it has reported. The webUrl saved by the click stage is attached to the later reports.
 */
package org.lorvaria.ssplib.webtrack;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import java.util.List;

import org.lorvaria.ssplib.SspAdOffer;
import org.lorvaria.ssplib.webtrack.until.OpenWeChatAppUtil;

import app.report.event.EventReporter;
import app.channel.event.AppInfo;
import app.channel.event.util.PackageUtil;

import app.display.hdr.device.StringDecryptor;

public final class SspWebEventHepler {
    /**
     * Fixed at false, so the Log.i calls guarded by it never run.
     */
    public static final boolean DEBUG = false;
    public static String TAG = StringDecryptor.decrypt("");
    public static final Companion Companion = new Companion();
    /**
     * One-shot guards, one per log method. Each is set true only after its event is reported, and
     * its method returns early while it is true. Nothing here clears them.
     */
    public boolean isWebAddFansEvents;
    public boolean isWebClickEvents;
    public boolean isWebLoadStatusEvents;
    public boolean isWebOpenWechatEvents;
    public boolean isWebWechatStayTimeEvents;
    /**
     * Stage stamps from elapsedRealtime, which counts from boot and ignores wall-clock changes. A
     * value of 0 means the stage has not run, and the private getters rely on that.
     */
    public long webAddFansTime;
    public long webCreateTime;
    public long webLoadTime;
    public long webOpenWechatTime;
    /**
     * Starts empty and is replaced by the URL given to logWebClickEvents. Reports sent before that
     * call carry the empty string.
     */
    public String webUrl = "";

    public SspWebEventHepler() {
    }

    // Time from page load to the add-fans action, or -1 if either is unknown.
    private final long getWebAddFansTime() {
        // With load at 5000 ms and add-fans at 7500 ms, the result is 2500. If load has not run,
        // webLoadTime is still 0 and the result is -1.
        return webAddFansTime != 0L && webLoadTime != 0L ? webAddFansTime - webLoadTime : -1L;
    }

    // Time from page creation to page load, or -1 if either is unknown.
    private final long getWebLoadStatusTime() {
        // For example, a click at 1000 and a load at 1800 give 800. This getter runs right after
        // webLoadTime is stamped, so it returns -1 only when the click stage has not run.
        return webCreateTime != 0L && webLoadTime != 0L ? webLoadTime - webCreateTime : -1L;
    }

    // Time from the add-fans action to opening WeChat, or -1 if either is unknown.
    private final long getWebOpenWechatTime() {
        // Measured from the add-fans stamp, not from page load, so opening WeChat without a prior
        // add-fans call yields -1.
        return webOpenWechatTime != 0L && webAddFansTime != 0L ? webOpenWechatTime - webAddFansTime : -1L;
    }

    // Returns the version name of the installed WeChat package, or an empty string if it is not installed.
    public final String getWechatVersionName(Context context) {
        // Scans every package from getInstalledPackages with no flags and returns at the first
        // name that matches OpenWeChatAppUtil's WeChat name. If that package declares no
        // versionName, null is returned rather than the empty string.
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
        int size = installedPackages.size();
        for (int i = 0; i < size; i++) {
            PackageInfo info = installedPackages.get(i);
            if (info.packageName.equals(OpenWeChatAppUtil.Companion.getWECHAT_PACKGE_NAME())) {
                String versionName = info.versionName;
                if (DEBUG) {
                    Log.i(TAG, StringDecryptor.decrypt("") + versionName);
                }
                return versionName;
            }
        }
        return "";
    }

    /**
     * The report carries the uuid, the time since load, the caller's status, WeChat's install
     * state, version and login status, a value chosen by statusFlag, the placement id and webUrl.
     */
    public final void logWebAddFansEvents(SspAdOffer sspAdOffer, String addFansStatus, boolean statusFlag) {
        // A null offer returns before the guard is touched, so a later call with an offer can
        // still report.
        if (sspAdOffer == null) {
            return;
        }
        if (this.isWebAddFansEvents) {
            return;
        }
        // The install check uses PackageUtil, separate from the version scan below, and maps the
        // result to one of two strings.
        String wechatInstallStatus = PackageUtil.isPackageInstalled(AppInfo.getContext(),
                OpenWeChatAppUtil.Companion.getWECHAT_PACKGE_NAME())
                ? StringDecryptor.decrypt("")
                : StringDecryptor.decrypt("");
        String flagStatus = statusFlag ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("");
        // Stamped before the duration is computed, so getWebAddFansTime sees a nonzero end and
        // returns -1 only if the load stage has not run.
        this.webAddFansTime = SystemClock.elapsedRealtime();
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        String uuid = sspAdOffer.getUuid$ssplib_1_6_6_glide4xRelease();
        bundle.putString(StringDecryptor.decrypt(""), uuid);
        long addFansTime = this.getWebAddFansTime();
        bundle.putLong(StringDecryptor.decrypt(""), addFansTime);
        bundle.putString(StringDecryptor.decrypt(""), addFansStatus);
        bundle.putString(StringDecryptor.decrypt(""), wechatInstallStatus);
        Context context = AppInfo.getContext();
        String wechatVersionName = this.getWechatVersionName(context);
        bundle.putString(StringDecryptor.decrypt(""), wechatVersionName);
        // Concatenating with an empty string turns the login status into its string form.
        String loginStatus = "" + OpenWeChatAppUtil.Companion.getWechatLoginStatus();
        bundle.putString(StringDecryptor.decrypt(""), loginStatus);
        bundle.putString(StringDecryptor.decrypt(""), flagStatus);
        // The debug line prints the bundle before the placement id and URL are added, so those two
        // values do not appear in it.
        if (DEBUG) {
            Log.i(TAG, StringDecryptor.decrypt("") + bundle);
        }
        String adPlacementId = sspAdOffer.getAdPlacementId();
        bundle.putString(StringDecryptor.decrypt(""), adPlacementId);
        String currentWebUrl = this.webUrl;
        bundle.putString(StringDecryptor.decrypt(""), currentWebUrl);
        // The guard is set only after reportEvent returns, so an exception thrown there leaves
        // this stage able to report again.
        EventReporter.getInstance().reportEvent(84018037, bundle);
        this.isWebAddFansEvents = true;
    }

    /**
     * First stage: it stamps webCreateTime, which the load stage subtracts from, and stores the
     * URL for later reports.
     */
    public final void logWebClickEvents(SspAdOffer sspAdOffer, String webUrl) {
        if (sspAdOffer == null) {
            return;
        }
        if (this.isWebClickEvents) {
            return;
        }
        this.webCreateTime = SystemClock.elapsedRealtime();
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        String uuid = sspAdOffer.getUuid$ssplib_1_6_6_glide4xRelease();
        bundle.putString(StringDecryptor.decrypt(""), uuid);
        String adTitle = sspAdOffer.getAdTitle();
        bundle.putString(StringDecryptor.decrypt(""), adTitle);
        String adDescription = sspAdOffer.getAdDescription();
        bundle.putString(StringDecryptor.decrypt(""), adDescription);
        // Wall-clock time, unlike the elapsedRealtime stamps, so it marks a moment and takes no
        // part in the durations.
        long currentTimeMillis = System.currentTimeMillis();
        bundle.putLong(StringDecryptor.decrypt(""), currentTimeMillis);
        // Stored on the instance so later stages attach the same URL without the caller passing it
        // again.
        this.webUrl = webUrl;
        bundle.putString(StringDecryptor.decrypt(""), webUrl);
        String adPlacementId = sspAdOffer.getAdPlacementId();
        bundle.putString(StringDecryptor.decrypt(""), adPlacementId);
        if (DEBUG) {
            Log.i(TAG, StringDecryptor.decrypt("") + bundle);
        }
        EventReporter.getInstance().reportEvent(84018037, bundle);
        this.isWebClickEvents = true;
    }

    /**
     * Reports the caller's load status and error code, plus the time from click to load.
     */
    public final void logWebLoadStatusEvents(SspAdOffer sspAdOffer, String loadStatus, String errorCode) {
        if (sspAdOffer == null) {
            return;
        }
        if (this.isWebLoadStatusEvents) {
            return;
        }
        // Must be set before getWebLoadStatusTime below and before the add-fans stage, because
        // both durations measure from it.
        this.webLoadTime = SystemClock.elapsedRealtime();
        Bundle bundle = new Bundle();
        String string2 = StringDecryptor.decrypt("");
        bundle.putString(string2, StringDecryptor.decrypt(""));
        String uuid = sspAdOffer.getUuid$ssplib_1_6_6_glide4xRelease();
        string2 = StringDecryptor.decrypt("");
        bundle.putString(string2, uuid);
        string2 = StringDecryptor.decrypt("");
        bundle.putString(string2, loadStatus);
        long loadStatusTime = this.getWebLoadStatusTime();
        string2 = StringDecryptor.decrypt("");
        bundle.putLong(string2, loadStatusTime);
        string2 = StringDecryptor.decrypt("");
        bundle.putString(string2, errorCode);
        String string3 = this.webUrl;
        string2 = StringDecryptor.decrypt("");
        bundle.putString(string2, string3);
        string3 = sspAdOffer.getAdPlacementId();
        string2 = StringDecryptor.decrypt("");
        bundle.putString(string2, string3);
        if (DEBUG) {
            String string4 = TAG;
            string2 = StringDecryptor.decrypt("");
            Log.i(string4, string2 + bundle);
        }
        EventReporter.getInstance().reportEvent(84018037, bundle);
        this.isWebLoadStatusEvents = true;
    }

    /**
     * Reports the caller's WeChat-open status and the time since the add-fans stamp.
     */
    public final void logWebOpenWechatEvents(SspAdOffer sspAdOffer, String openWechatStatus) {
        if (sspAdOffer == null) {
            return;
        }
        if (this.isWebOpenWechatEvents) {
            return;
        }
        // Stamped first so getWebOpenWechatTime sees a nonzero end time.
        this.webOpenWechatTime = SystemClock.elapsedRealtime();
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        String uuid = sspAdOffer.getUuid$ssplib_1_6_6_glide4xRelease();
        bundle.putString(StringDecryptor.decrypt(""), uuid);
        bundle.putString(StringDecryptor.decrypt(""), openWechatStatus);
        long openWechatTime = this.getWebOpenWechatTime();
        String string = StringDecryptor.decrypt("");
        bundle.putLong(string, openWechatTime);
        if (DEBUG) {
            String string2 = TAG;
            String string3 = StringDecryptor.decrypt("");
            Log.i(string2, string3 + bundle);
        }
        String string4 = sspAdOffer.getAdPlacementId();
        bundle.putString(StringDecryptor.decrypt(""), string4);
        string4 = this.webUrl;
        bundle.putString(StringDecryptor.decrypt(""), string4);
        EventReporter.getInstance().reportEvent(84018037, bundle);
        this.isWebOpenWechatEvents = true;
    }

    /**
     * Unlike the other stages, this one takes its duration from the caller and reports it
     * unchanged. It sets no stamp of its own.
     */
    public final void logWebRecordWechatStayTimeEvents(SspAdOffer sspAdOffer, long stayTime) {
        if (sspAdOffer == null) {
            return;
        }
        if (this.isWebWechatStayTimeEvents) {
            return;
        }
        Bundle bundle = new Bundle();
        String string = StringDecryptor.decrypt("");
        bundle.putString(string, StringDecryptor.decrypt(""));
        String uuid = sspAdOffer.getUuid$ssplib_1_6_6_glide4xRelease();
        string = StringDecryptor.decrypt("");
        bundle.putString(string, uuid);
        string = StringDecryptor.decrypt("");
        bundle.putLong(string, stayTime);
        if (DEBUG) {
            String string2 = TAG;
            String string3 = StringDecryptor.decrypt("");
            Log.i(string2, string3 + bundle);
        }
        String string4 = sspAdOffer.getAdPlacementId();
        string = StringDecryptor.decrypt("");
        bundle.putString(string, string4);
        string4 = this.webUrl;
        string = StringDecryptor.decrypt("");
        bundle.putString(string, string4);
        // Shares the event id with the other stages, so the constant value put into the bundle
        // first is what separates them.
        EventReporter.getInstance().reportEvent(84018037, bundle);
        this.isWebWechatStayTimeEvents = true;
    }

    public static final class Companion {
        public Companion() {
        }
    }

}
