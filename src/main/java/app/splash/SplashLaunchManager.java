/*
 * Keeps a persisted first-launch marker. isFirstLaunch reads the "FirstLaunch" boolean from the
 * "SplashActivityLaunchManager" preferences, which stays true until clearFirstLaunch stores false.
 */
package app.splash;

import java.util.concurrent.atomic.AtomicBoolean;

import base.storage.common.common.StringDecoder;

/**
 * 启动管理器
 * 负责首次启动状态管理
 */
public final class SplashLaunchManager {
    public static final SplashLaunchManager INSTANCE = new SplashLaunchManager();

    /**
     * A process-wide in-memory flag that starts false on each run and is not linked to the stored
     * marker.
     */
    public static final AtomicBoolean firstLaunchFlag = new AtomicBoolean(false);

    /**
     * 获取首次启动标记位的引用
     */
    public final AtomicBoolean getFirstLaunchFlag() {
        return firstLaunchFlag;
    }

    /**
     * 检查是否是首次启动
     */
    public final synchronized boolean isFirstLaunch() {
        return StringDecoder.getPrefs("SplashActivityLaunchManager").getBoolean("FirstLaunch", true);
    }

    /**
     * 清除首次启动标记
     */
    public final synchronized void clearFirstLaunch() {
        StringDecoder.getPrefs("SplashActivityLaunchManager").putBoolean("FirstLaunch", false);
    }

}
