package app.notice;

import android.content.Context;

import java.util.List;

import app.channel.AppInfo;

/**
 * The facts about this install and its channel that the SDKs ask for; each is answered by the do* method of the
 * class that knows it.
 */
public abstract class BaseAppInfo implements AppInfoProvider {

    public Context getContext() {
        return AppInfo.getContext();
    }

    public int getVersionCode() {
        return AppInfo.getVersionCode();
    }

    public boolean isReady() {
        return doIsInitialized();
    }

    public abstract String getChannelId();

    public abstract String doGetChannelName();

    public abstract List<String> doGetChannelList();

    public abstract boolean doIsDebug();

    public abstract long doGetInstallTime();

    public abstract long doGetLastUpdateTime();

    public abstract long doGetSavedVersionCode();

    public abstract boolean doIsInitialized();

    public abstract String doGetApkChannel();

    public abstract String doGetSourceTag();

    public abstract String doGetSignature();

    public abstract long doGetStartTime();

    public abstract boolean doIsVersionCompatible();

    public abstract int doGetSdkVersion();
}
