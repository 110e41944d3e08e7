/*
 * Handler built on FirstPrefetcher with a fixed priority of 3. fetch calls the parent only when
 * isEnabled() holds. accept turns a SecondaryRule whose trigger list holds 3, 4 or 5 into a
 * NotifyItem through buildItem, then publishes it with the rule's link and picture.
 */
package app.notify.prefetch.core.rule.handler;

import android.os.Handler;

import java.util.List;

import kotlin.Unit;

import app.notify.rule.NotifyConfig;
import app.prefetch.handler.FirstPrefetcher;
import app.notify.rule.GlobalConfig;
import app.notify.rule.NotifyItem;
import app.notify.rule.SecondaryRule;

public final class DimenUtils extends FirstPrefetcher {
    /**
     * Set once in the constructor and returned by getPriority.
     */
    public final int priority;

    public DimenUtils() {
        priority = 3;
    }

    @Override
    public Unit fetch(Handler h, NotifyConfig global, int serverId) {
        // When disabled, returns null without calling the parent fetch.
        if (!isEnabled()) {
            return null;
        }
        return super.fetch(h, global, serverId);
    }

    @Override
    public boolean accept(int type, Handler h, GlobalConfig global, SecondaryRule rule, List<String> period) {
        // Each check throws a NullPointerException naming the parameter when its argument is null,
        // before any rule is read.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(h, "h");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(global, "global");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rule, "rule");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(period, "period");
        if (getPriority() == 1) {
            return false;
        } else {
            // The rule is only taken when its days include 3, 4 or 5.
            List<Integer> days = rule.getTrigger();
            // A null trigger list maps to null, which is not equal to TRUE, so it falls through
            // like a list without the value.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(days == null ? null : Boolean.valueOf(days.contains(3)), Boolean.TRUE)) {
                days = rule.getTrigger();
                if (!kotlin.jvm.internal.Intrinsics.areEqual(days == null ? null : Boolean.valueOf(days.contains(4)), Boolean.TRUE)) {
                    days = rule.getTrigger();
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(days == null ? null : Boolean.valueOf(days.contains(5)), Boolean.TRUE)) {
                        return false;
                    }
                }
            }

            NotifyItem item = buildItem(global, rule);
            // No item means nothing is published and false is returned.
            if (item == null) {
                return false;
            } else {
                publish(item, rule.getLink(), rule.getPic());
                return true;
            }
        }
    }

    @Override
    public int getPriority() {
        return priority;
    }
}
