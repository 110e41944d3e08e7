package app.prefetch.handler;

import android.os.Handler;

import java.util.List;

import kotlin.Unit;
import Encodings.Range;
import ad.frequency.CalendarUtils;
import app.notify.rule.GlobalConfig;
import app.notify.rule.NotifyConfig;
import app.notify.rule.NotifyItem;
import app.notify.rule.SecondaryRule;

/**
 * The refresh step: while notifications are on and today's limit is not reached, the first
 * picture rule that accepts one of its periods shows its notification.
 */
public class FirstPrefetcher extends ImageLoader2<Unit> {

    @Override
    public Unit fetch(Handler handler, NotifyConfig config, int state) {
        if (handler == null || config == null || !config.isEnable()) {
            return null;
        }
        GlobalConfig global = config.getGlobal();
        List<SecondaryRule> rules = config.getPicture();
        if (global == null || rules == null || global.getTopLimit() <= getShownToday()) {
            return null;
        }
        for (SecondaryRule rule : rules) {
            if (!isEligible(global, rule) || rule.getPeriod() == null) {
                continue;
            }
            for (List<String> period : rule.getPeriod()) {
                if (period != null && accept(rule.getType(), handler, global, rule, period)) {
                    return null;
                }
            }
        }
        return null;
    }

    // A period is ["HH:mm", "HH:mm"]; the rule is taken while now lies between them.
    public boolean accept(int type, Handler handler, GlobalConfig global, SecondaryRule rule, List<String> period) {
        if (period.size() < 2) {
            return false;
        }
        Range<Integer, Integer> from = parseRange(period.get(0));
        Range<Integer, Integer> to = parseRange(period.get(1));
        if (from.getStart() <= -999 || from.getEnd() <= -999 || to.getStart() <= -999 || to.getEnd() <= -999) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (now < CalendarUtils.timeOfDayMillis(from.getStart(), from.getEnd(), 0)
                || now > CalendarUtils.timeOfDayMillis(to.getStart(), to.getEnd(), 0)) {
            return false;
        }
        NotifyItem item = buildItem(global, rule);
        if (item == null) {
            return false;
        }
        publish(item, rule.getLink(), rule.getPic());
        return true;
    }
}
