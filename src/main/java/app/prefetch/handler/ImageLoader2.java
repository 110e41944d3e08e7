package app.prefetch.handler;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import java.util.Calendar;
import java.util.List;

import Encodings.Range;
import ad.frequency.CalendarUtils;
import app.camera.order.NotificationHelper;
import app.channel.AppInfo;
import app.notify.prefetch.core.rule.handler.Intrinsics;
import app.notify.rule.GlobalConfig;
import app.notify.rule.NotifyItem;
import app.notify.rule.SecondaryRule;

/**
 * Base of the notification-rule steps that PhotoWorker runs on its thread. It schedules rule
 * triggers (message 1001) and refreshes (1006) on the worker's handler, keeps the count of rule
 * notifications shown today against the global limit, and shows them as new-photo notifications.
 */
public abstract class ImageLoader2<T> implements Fetcher<T> {
    public static final String PREFS_NAME = "new_photo_notify";
    public static final String KEY_DAY = "shown_day";
    public static final String KEY_COUNT = "shown_count";

    public SharedPreferences prefs;

    public int getPriority() {
        return 0;
    }

    public final void ensureInitialized() {
        if (prefs == null) {
            prefs = AppInfo.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    // Starts a new count on the first call of a new day.
    public final void prepare() {
        ensureInitialized();
        long now = System.currentTimeMillis();
        if (!CalendarUtils.isSameDay(prefs.getLong(KEY_DAY, 0L), now)) {
            prefs.edit().putLong(KEY_DAY, now).putInt(KEY_COUNT, 0).apply();
        }
    }

    // Rule notifications shown today.
    public final int getShownToday() {
        prepare();
        return prefs.getInt(KEY_COUNT, 0);
    }

    public final boolean isEnabled() {
        return NotificationManagerCompat.from(AppInfo.getContext()).areNotificationsEnabled();
    }

    public final void cancelPending(Handler handler) {
        handler.removeMessages(1001);
    }

    // Queues a trigger for each rule that may run today; the worker's state goes with it.
    public final void schedule(int state, Handler handler, GlobalConfig global, List<SecondaryRule> rules) {
        for (SecondaryRule rule : rules) {
            if (isEligible(global, rule)) {
                Message msg = handler.obtainMessage(1001, state, 0, new Intrinsics(global, rule));
                handler.sendMessage(msg);
            }
        }
    }

    // The next refresh comes after the global interval, in minutes.
    public final void scheduleRefresh(Handler handler, GlobalConfig global) {
        if (global.getInterval() <= 0) {
            return;
        }
        handler.removeMessages(1006);
        Message msg = handler.obtainMessage(1006, new FirstPrefetcher());
        handler.sendMessageDelayed(msg, global.getInterval() * 60000L);
    }

    // A rule runs today when today is among its days and the global active days (empty lists allow every day).
    public final boolean isEligible(GlobalConfig global, SecondaryRule rule) {
        Integer today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        List<Integer> days = rule.getDay();
        if (days != null && !days.isEmpty() && !days.contains(today)) {
            return false;
        }
        List<Integer> active = global.getActive();
        return active == null || active.isEmpty() || active.contains(today);
    }

    // "HH:mm" as (hour, minute); a part that can't be read is -999.
    public final Range<Integer, Integer> parseRange(String time) {
        String[] parts = time == null ? new String[0] : time.trim().split(":");
        return new Range<>(parsePart(parts, 0), parsePart(parts, 1));
    }

    public static int parsePart(String[] parts, int index) {
        try {
            return Integer.parseInt(parts[index].trim());
        } catch (RuntimeException e) {
            return -999;
        }
    }

    // One of the rule's texts, else one of the global texts, taken in turn by today's count.
    public final NotifyItem buildItem(GlobalConfig global, SecondaryRule rule) {
        List<NotifyItem> items = rule.getNotifies();
        if (items == null || items.isEmpty()) {
            items = global.getNotifies();
        }
        if (items == null || items.isEmpty()) {
            return null;
        }
        return items.get(getShownToday() % items.size());
    }

    // Shows the item as a new-photo notification that opens the rule's link, and counts it.
    public final void publish(NotifyItem item, String link, String pic) {
        Context context = AppInfo.getContext();
        Intent intent = TextUtils.isEmpty(link) ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(context.getPackageName());
        PendingIntent pendingIntent = intent == null ? null
                : PendingIntent.getActivity(context, 273, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationHelper.showNotificationSimple(context, 273, item.getTitle(), item.getDesc(), pendingIntent);
        prefs.edit().putInt(KEY_COUNT, getShownToday() + 1).apply();
    }
}
