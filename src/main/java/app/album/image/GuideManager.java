/*
 * Keeps the new-user guide's progress in static fields shared by the whole process. The setters on
 * INSTANCE write these fields and the matching getters read them back. Callers record each launch
 * time and the current leaver stage, then call showGuide. showGuide reports a stage's display
 * event at most once, and only within a minute of that stage's launch time. Only markGuideFinished
 * writes to shared preferences; every other flag lives in memory alone.
 */
package app.album.image;

import com.filter.camera.common.pref.CommonSharedPrefs;

import app.channel.AppInfo;
import ads.consent.bridge.EventTracker;

/**
 * 管理新手引导的状态
 */
public final class GuideManager {

    public static final GuideManager INSTANCE = new GuideManager();

    /**
     * Selects which stage showGuide checks; it stays at the first stage until setLeaverState
     * changes it.
     */
    public static BaseFragment leaverState = BaseFragment.FIREST_LEAVER;

    /**
     * Launch times are epoch milliseconds compared against System.currentTimeMillis. Zero, the
     * default, means not recorded and makes showGuide skip that stage.
     */
    public static long firstLaunchTime;
    public static long secondLaunchTime;
    public static long thirdLaunchTime;

    public static boolean guideEnabled;
    public static boolean guideDone;
    public static boolean guideVisible;
    public static boolean secondGuideDone;
    /**
     * Once-only latches for the three show events; showGuide sets them and nothing in this class
     * clears them.
     */
    public static boolean firstGuideShown;
    public static boolean secondGuideShown;
    public static boolean thirdGuideShown;

    /** A template unlocked for the guide, and whether the guide has told so already. */
    public static boolean templateUnlocked;
    public static boolean unlockShown;

    /** True while an unlocked template waits to be shown on the guide. */
    public static boolean isUnlocked() {
        return templateUnlocked && !unlockShown;
    }

    /**
     * Turns isUnlocked false for the rest of the process, since nothing in this class sets
     * unlockShown back to false.
     */
    public static void markShown() {
        unlockShown = true;
    }

    public final void setFirstLaunchTime(long time) {
        firstLaunchTime = time;
    }

    public final void setSecondLaunchTime(long time) {
        secondLaunchTime = time;
    }

    public final void setThirdLaunchTime(long time) {
        thirdLaunchTime = time;
    }

    public final void setGuideEnabled(boolean enabled) {
        guideEnabled = enabled;
    }

    public final void markGuideFinished() {
        // Persists completion through CommonSharedPrefs with the names new_guider and
        // new_guider_finished. The in-memory guideDone flag is not touched, so a caller wanting
        // both must also call setGuideDone.
        CommonSharedPrefs.saveBoolean("new_guider", AppInfo.getContext(), "new_guider_finished", true);
    }

    public final void setLeaverState(BaseFragment state) {
        leaverState = state;
    }

    // 距离对应时间点不超过一分钟时上报一次引导展示事件
    public final void showGuide() {
        long appDuration;
        long realTime;
        // Only the stage named by leaverState is checked; the other stages' flags are left alone,
        // and any other state does nothing.
        switch (leaverState) {
            case FIREST_LEAVER:
                if (firstGuideShown) {
                    return;
                }
                realTime = System.currentTimeMillis();
                appDuration = realTime - firstLaunchTime;
                // Example: firstLaunchTime set 45000 ms ago gives appDuration 45000, below 60000,
                // so the flag is set and the event carries "45000". At 90000 nothing is sent and
                // the flag stays false, and later calls only see larger gaps.
                if (firstLaunchTime > 0L) {
                    if (appDuration < 60000) {
                        // The flag is set before tracking, so a repeated call returns early
                        // instead of sending the event twice.
                        firstGuideShown = true;
                        EventTracker.trackEvent("first_guide_h5_show", null, null, null, null, null, null, null, null, String.valueOf(appDuration), null, null, null, null, null, 32254, null);
                        return;
                    }
                    return;
                }
                return;
            case SECOND_LEAVER:
                if (secondGuideShown) {
                    return;
                }
                realTime = System.currentTimeMillis();
                appDuration = realTime - secondLaunchTime;
                if (secondLaunchTime > 0L) {
                    if (appDuration < 60000) {
                        secondGuideShown = true;
                        EventTracker.trackEvent("second_guide_h5_show", null, null, null, null, null, null, null, null, String.valueOf(appDuration), null, null, null, null, null, 32254, null);
                        return;
                    }
                    return;
                }
                return;
            case THIRED_LEAVER:
                if (thirdGuideShown) {
                    return;
                }
                realTime = System.currentTimeMillis();
                appDuration = realTime - thirdLaunchTime;
                if (thirdLaunchTime > 0L) {
                    if (appDuration < 60000) {
                        thirdGuideShown = true;
                        EventTracker.trackEvent("third_guide_h5_show", null, null, null, null, null, null, null, null, String.valueOf(appDuration), null, null, null, null, null, 32254, null);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    public final void setGuideDone(boolean done) {
        guideDone = done;
    }

    public final boolean isGuideDone() {
        return guideDone;
    }

    public final boolean isGuideVisible() {
        return guideVisible;
    }

    public final boolean isGuideShown() {
        return false;
    }

    public final boolean isGuideEnabled() {
        return guideEnabled;
    }

    public final void setGuideVisible(boolean visible) {
        guideVisible = visible;
    }

    public final boolean isSecondGuideDone() {
        return secondGuideDone;
    }

    public final void setSecondGuideDone(boolean done) {
        secondGuideDone = done;
    }
}
