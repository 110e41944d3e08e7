/*
 * Decides whether an app prompt may be shown for a package snapshot, and records when it was shown
 * or skipped, all in one multi-process preferences file. The path is chosen by isUpdatable.
 * Updatable packages are gated only by an interval since the last prompt time. Other packages are
 * also capped by a maximum shown count from the receiver's policy. Callers check shouldPrompt and
 * isDelayPassed, then call markShown or markSkipped to move the stored state forward.
 */
package app.prompt;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;

import app.ipc.storage.MultiProcessPrefs;

import app.permission.prompt.AppUpdateReceiver;
import app.pkginfo.PackageSnapshot;

public class PromptRules {

    /**
     * Each key joins a prefix, the package name and the version with underscores. For example,
     * package com.ex at version 3 gives the count key T_C_N_S_com.ex_3, so a new version starts
     * with no stored history.
     */
    public static class PromptKeys {
        public static String PREFS_NAME = "nox";
        public static String PREFIX_S_N = "T_S_N";
        public static String PREFIX_S_D = "T_S_D";
        public static String PREFIX_S_F_D = "T_S_F_D";
        public static String PREFIX_C_N_S = "T_C_N_S";

        public static String dateKey(PackageSnapshot pkg) {
            return TextUtils.join("_", Arrays.asList(PREFIX_S_N, pkg.packageName, pkg.version));
        }

        public static String lastTimeKey(PackageSnapshot pkg) {
            // Updatable and non-updatable snapshots keep separate last-time entries, so a package
            // that changes kind does not carry its interval over.
            return pkg.isUpdatable()
                    ? TextUtils.join("_", Arrays.asList(PREFIX_S_F_D, pkg.packageName, pkg.version))
                    : TextUtils.join("_", Arrays.asList(PREFIX_S_D, pkg.packageName, pkg.version));
        }

        public static String countKey(PackageSnapshot pkg) {
            return TextUtils.join("_", Arrays.asList(PREFIX_C_N_S, pkg.packageName, pkg.version));
        }
    }
    

    /**
     * 上次显示时间
     */
    public static long getLastPromptDate(Context context, PackageSnapshot pkg) {
        // The default of -1 marks that no prompt has been recorded yet.
        return MultiProcessPrefs.getLong(context, PromptKeys.PREFS_NAME, PromptKeys.dateKey(pkg), -1);
    }

    public static long getLastPromptTime(Context context, PackageSnapshot pkg) {
        return MultiProcessPrefs.getLong(context, PromptKeys.PREFS_NAME, PromptKeys.lastTimeKey(pkg), -1);
    }



    public static void setLastPromptDate(Context context, PackageSnapshot pkg) {
        MultiProcessPrefs.putLong(context, PromptKeys.PREFS_NAME, PromptKeys.dateKey(pkg), System.currentTimeMillis());
    }

    public static boolean canShowByCount(final Context context, PackageSnapshot pkg) {
        if(pkg.isUpdatable()) return false;
        //小于n次显示，且距上次显示已超过间隔
        int count = getPromptCount(context, pkg);
        // Once the stored count reaches the policy maximum, this version of the package is not
        // prompted again.
        if (count >= AppUpdateReceiver.getInstance().getPolicy().getMaxCount()) {
            return false;
        }
        long lastPromptTime = getLastPromptTime(context, pkg);
        // A time of zero or below, including the default -1, means there is no earlier prompt, so
        // the interval check is skipped.
        if (lastPromptTime > 0) {
            long now = System.currentTimeMillis();
            long interval = AppUpdateReceiver.getInstance().getPolicy().getCountIntervalMs();
            long diff = now - lastPromptTime;
            // A negative diff means the stored time lies in the future, for example after the
            // clock moved back. It is treated as elapsed rather than blocking prompts.
            return diff < 0 || diff >= interval;
        }
        return true;
    }

    public static boolean canShowAfterInterval(final Context context, PackageSnapshot pkg) {
        if (!pkg.isUpdatable()) return false;
        final long lastDialogTime = getLastPromptTime(context, pkg);
        if (lastDialogTime > 0) {
            long now = System.currentTimeMillis();
            long interval = AppUpdateReceiver.getInstance().getPolicy().getIntervalMs();
            long diff = now - lastDialogTime;
            return diff < 0 || diff >= interval;
        }
        return true;
    }

    public static void setLastPromptTime(Context context, PackageSnapshot pkg) {
        MultiProcessPrefs.putLong(context, PromptKeys.PREFS_NAME, PromptKeys.lastTimeKey(pkg), System.currentTimeMillis());
    }

    /**
     * The count is read and then written back. The lock is the class object, so it serialises only
     * callers within one process.
     */
    public static synchronized void incrementPromptCount(Context context, PackageSnapshot pkg) {
        int count = getPromptCount(context, pkg);
        MultiProcessPrefs.putInt(context, PromptKeys.PREFS_NAME, PromptKeys.countKey(pkg), count + 1);
    }

    public static boolean shouldPrompt(Context context, PackageSnapshot pkg) {
        if (pkg.isUpdatable()) {
            return canShowAfterInterval(context, pkg);
        } else {
            return canShowByCount(context, pkg);
        }
    }

    /**
     * 判断弹窗延迟时间是否已过
     */
    public static boolean isDelayPassed(Context context, PackageSnapshot pkg) {
        long lastPromptTime = getLastPromptDate(context, pkg);
        long now = System.currentTimeMillis();
        long delay = AppUpdateReceiver.getInstance().getPolicy().getDelayMs();
        // With no stored date, the default -1 makes the difference now + 1, so the delay counts as
        // passed.
        return (now - lastPromptTime) >= delay;
    }

    /** The offer was shown: its date and time are kept and its count goes up. */
    public static void markShown(Context context, PackageSnapshot pkg) {
        setLastPromptDate(context, pkg);
        setLastPromptTime(context, pkg);
        // Only a shown prompt raises the count; markSkipped leaves it unchanged, so declining does
        // not use up the budget checked in canShowByCount.
        incrementPromptCount(context, pkg);
    }

    /** The offer was turned down: the interval until the next prompt starts now. */
    public static void markSkipped(Context context, PackageSnapshot pkg) {
        setLastPromptTime(context, pkg);
    }

    public static int getPromptCount(Context context, PackageSnapshot pkg) {
        return MultiProcessPrefs.getInt(context, PromptKeys.PREFS_NAME, PromptKeys.countKey(pkg), 0);
    }

}
