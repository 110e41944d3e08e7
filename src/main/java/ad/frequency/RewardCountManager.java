/*
 * Keeps a per-day count of reward ads shown, stored in the "show_reward_ad_count" preferences
 * under a timestamp key and a count key. The day is tested by formatting the stored timestamp and
 * the current time as yyyy-MM-dd in the default locale and time zone and comparing the strings.
 * recordRewardShown either adds to today's count or starts a new day at 1, and getShowCount reads
 * the count only if it belongs to today. getTitle turns that count into remaining-chance text out
 * of 10.
 */
package ad.frequency;

import com.filter.camera.common.pref.CommonSharedPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import app.ad.flow.nativead.common.StringRes2;
import app.ui.util.ToastUtils;
import app.channel.AppInfo;

public final class RewardCountManager {
    /**
     * The one shared instance; it has no fields, so all state lives in preferences.
     */
    public static final RewardCountManager INSTANCE = new RewardCountManager();

    /**
     * 记录激励广告展示次数
     */
    public final void recordRewardShown() {
        try {
            // 获取上次展示激励广告的时间戳（默认0）
            long lastShowTimeStamp = CommonSharedPrefs.loadLong("show_reward_ad_count",
                    AppInfo.getContext(),
                    "key_last_show_reward_time", 0);
            // 将时间戳转换为yyyy-MM-dd格式
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // format(Object) treats the long as epoch millis; the default 0 gives the epoch's
            // date, which never matches today, so the first call ever takes the new-day branch.
            String lastShowTimeStr = simpleDateFormat.format(lastShowTimeStamp);
            String currentTimeStr = simpleDateFormat.format(new Date());
            // 判断是否为同一天
            boolean isSameDay = Intrinsics.areEqual(lastShowTimeStr, currentTimeStr);
            // On the same day only the count grows; the timestamp stays at the day's first show.
            if (isSameDay) {
                // 获取展示次数（默认0）
                int count = CommonSharedPrefs.loadInt("show_reward_ad_count",
                        AppInfo.getContext(),
                        "key_show_reward_count", 0);
                CommonSharedPrefs.saveInt("show_reward_ad_count",
                        AppInfo.getContext(),
                        "key_show_reward_count", count + 1);
            } else {
                // 保存展示时间戳
                CommonSharedPrefs.saveLong("show_reward_ad_count",
                        AppInfo.getContext(),
                        "key_last_show_reward_time", System.currentTimeMillis());
                CommonSharedPrefs.saveInt("show_reward_ad_count",
                        AppInfo.getContext(),
                        "key_show_reward_count", 1);
            }
        } catch (Exception e) {
            // Any failure while reading or formatting falls back to starting a new day with count
            // 1.
            CommonSharedPrefs.saveLong("show_reward_ad_count",
                    AppInfo.getContext(),
                    "key_last_show_reward_time", System.currentTimeMillis());
            CommonSharedPrefs.saveInt("show_reward_ad_count",
                    AppInfo.getContext(),
                    "key_show_reward_count", 1);
        }
    }

    /** Starts today's count of reward ads shown afresh. */
    public final void reset() {
        // The timestamp is left as it is, so a later recordRewardShown on the same day counts up
        // from 0 to 1.
        CommonSharedPrefs.saveInt("show_reward_ad_count", AppInfo.getContext(), "key_show_reward_count", 0);
    }

    /**
     * 获取当前展示次数
     */
    public final int getShowCount() {
        int showCount = 0;
        try {
            // 获取上次展示激励广告的时间戳（默认0）
            long lastShowTimeStamp = CommonSharedPrefs.loadLong("show_reward_ad_count",
                    AppInfo.getContext(),
                    "key_last_show_reward_time", 0);
            // 将时间戳转换为yyyy-MM-dd格式
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String lastShowTimeStr = simpleDateFormat.format(lastShowTimeStamp);
            String currentTimeStr = simpleDateFormat.format(new Date());
            // 判断是否为同一天
            boolean isSameDay = Intrinsics.areEqual(lastShowTimeStr, currentTimeStr);
            // A count from an earlier day reads as 0 but is not cleared; the next
            // recordRewardShown overwrites it.
            if (isSameDay) {
                // 获取展示次数（默认0）
                showCount = CommonSharedPrefs.loadInt("show_reward_ad_count",
                        AppInfo.getContext(), "key_show_reward_count", 0);
            }
        } catch (Exception e) {
        }
        return showCount;
    }

    /**
     * 获取标题
     */
    public final String getTitle() {
        String title;
        final int showCount = getShowCount();
        // The toast fires only at exactly 9, not on later calls at 10 or more.
        if (showCount == 9) {
            // 已看9次，显示提示
            ToastUtils.showToast(AppInfo.getContext(),
                    AppInfo.getContext().getString(StringRes2.reward_count_ad_show_toast));
        }
        if (showCount >= 9) {
            // 展示【今日不再限制解锁机会】
            title = AppInfo.getContext().getString(StringRes2.reward_count_title_no_limits);
        } else {
            // 展示剩余解锁次数
            String format = AppInfo.getContext().getString(StringRes2.reward_count_title_limits);
            // The placeholder gets the remaining chances out of 10: after 3 shows it shows 7.
            title = String.format(format, (10 - showCount));
        }
        return title;
    }
}
