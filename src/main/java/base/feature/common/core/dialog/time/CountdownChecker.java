package base.feature.common.core.dialog.time;

import com.filter.camera.common.pref.CommonSharedPrefs;

import app.channel.AppInfo;

/**
 * Whether the reminder that the VIP trial ends (and paying starts) is due: within the last day
 * of the trial, and not shown before.
 */
public final class CountdownChecker {
    private static final long ONE_DAY = 24L * 60 * 60 * 1000;

    private CountdownChecker() {
    }

    /** leftTime: when the trial ends (ms since the epoch); now: the current time. */
    public static boolean check(long leftTime, long now) {
        long left = leftTime - now;
        if (left <= 0 || left > ONE_DAY) {
            return false;
        }
        return !CommonSharedPrefs.loadBoolean("cycle_pay_data_sp_file_name", AppInfo.getContext(),
                "cycle_pay_data_sp_key", false);
    }
}
