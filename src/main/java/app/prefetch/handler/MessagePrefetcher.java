/*
 * Plans rule-trigger messages on an Android Handler and returns the NotifyRules it read them from,
 * or null when nothing is planned. fetch clears the handler, checks the enable flag and the
 * shown-today count against the top limit, then queues a 1003 reload carrying a
 * DelegatingPrefetcherA, one 1001 message per future time of each eligible operate rule, and the
 * base-class refresh. Any exception during fetch yields null.
 */
package app.prefetch.handler;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import kotlin.Unit;
import Encodings.Range;
import ad.frequency.CalendarUtils;
import app.notify.rule.GlobalConfig;
import app.notify.rule.NotifyConfig;
import app.notify.prefetch.core.rule.handler.Intrinsics;
import app.notify.rule.NotifyRules;
import app.notify.rule.SecondaryRule;

public class MessagePrefetcher extends ImageLoader2<NotifyRules>  {
    /**
     * Fixed at -1 by the constructor and reported through getPriority.
     */
    public final int priority;

    public MessagePrefetcher() {
        super();
        priority = -1;
    }

    @Override
    public NotifyRules fetch(Handler handler, NotifyConfig EditRendererBean, int i) {
        // Any exception from the steps below is swallowed and turned into a null result.
        try {
            ensureInitialized();
            if ((handler == null)) return null;
            // Passing null drops every callback and message on this handler, so each fetch
            // replaces what was queued before, even when it then returns early.
            handler.removeCallbacksAndMessages(null);
            // The config comes from a new NotifyRules instance rather than from the config
            // argument.
            NotifyRules rules = new NotifyRules();
            NotifyConfig AppContext2 = rules.getConfig();
            if (AppContext2 == null) return null;

            if (!AppContext2.isEnable()) {
                cancelPending(handler);
                return null;
            }
            GlobalConfig FontLoader = AppContext2.getGlobal();
            if (FontLoader == null) return null;

            prepare();
            int j = getShownToday();
            // With a top limit of 3 and 3 shown today, 3 <= 3 stops here and nothing more is
            // queued.
            if (FontLoader.getTopLimit() <= j) {
                return null;
            }
            scheduleDailyReload(handler);
            final List<SecondaryRule> schedules = AppContext2.getOperate();
            if (schedules != null) {
                scheduleAll(handler, FontLoader, schedules);
            }
            scheduleRefresh(handler, FontLoader);

            return rules;
        } catch (Exception ex) {
            return null;
        }
    }

    public final void scheduleDailyReload(Handler handler) {
        // The delay is this target time of day minus the current time.
        long l = CalendarUtils.timeOfDayMillis(24, 0, 0);
        Message msg = handler.obtainMessage();
        msg.what = 1003;
        msg.obj = new DelegatingPrefetcherA();
        Unit instance = Unit.INSTANCE;
        handler.sendMessageDelayed(msg, l - System.currentTimeMillis());
    }

    public final void scheduleReloads(Handler handler, GlobalConfig FontLoader, SecondaryRule rule) {
        final List<String> timeList = rule.getTime();
        if (timeList == null) return;
        for (String mask : timeList) {
            Range<Integer, Integer> range = parseRange(mask);
            // Entries whose parsed start or end is -999 or lower are ignored.
            if (((Number)range.getStart()).intValue() > -999 && ((Number)range.getEnd()).intValue() > -999) {
                long time = CalendarUtils.timeOfDayMillis(((Number)range.getStart()).intValue(), ((Number)range.getEnd()).intValue(), 0);
                // entries whose time has already passed today are skipped
                if (time >= System.currentTimeMillis()) {
                    Message msg = handler.obtainMessage();
                    msg.what = 1001;
                    // Each 1001 trigger carries the global config together with the rule that
                    // produced it.
                    msg.obj = new Intrinsics(FontLoader, rule);
                    Unit instance = Unit.INSTANCE;
                    handler.sendMessageDelayed(msg, time - System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * Clears the pending rule triggers (message 1001) on the handler first, then queues only
     * eligible rules.
     */
    public final void scheduleAll(Handler handler, GlobalConfig FontLoader, List<SecondaryRule> schedules) {
        cancelPending(handler);
        for (SecondaryRule item : schedules) {
            if (isEligible(FontLoader, item)) {
                scheduleReloads(handler, FontLoader, item);
            }
        }
    }
    @Override
    public int getPriority() {
        return priority;
    }
}
