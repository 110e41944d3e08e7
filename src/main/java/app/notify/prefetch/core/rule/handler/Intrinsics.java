/*
 * Publishes at most one notification per call for a SecondaryRule of type 1. It first checks the
 * server id against the rule's trigger list, then checks the day's shown count against the
 * GlobalConfig top limit. Every path returns null.
 */
package app.notify.prefetch.core.rule.handler;

import android.os.Handler;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;

import app.notify.rule.NotifyConfig;
import app.prefetch.handler.ImageLoader2;
import app.notify.rule.GlobalConfig;
import app.notify.rule.NotifyItem;
import app.notify.rule.SecondaryRule;

public final class Intrinsics extends ImageLoader2<Unit> {
    public final GlobalConfig global;
    public final SecondaryRule rule;

    public Intrinsics(GlobalConfig global, SecondaryRule rule) {
        super();
        this.global = global;
        this.rule = rule;
    }

    @Override
    public Unit fetch(Handler h, NotifyConfig global, int serverId) {
        if (rule.getType() != 1) {
            return null;
        } else {
            // A non-empty target list restricts the ids; an empty one only admits -1.
            Collection targets = rule.getTrigger();
            // A null trigger list skips both id checks, so any serverId passes.
            if (kotlin.jvm.internal.Intrinsics.areEqual(targets == null ? null : (targets.isEmpty() ^ true), true)) {
                if (!rule.getTrigger().contains(serverId)) {
                    return null;
                }
            }

            List<Integer> targetList = rule.getTrigger();
            if (kotlin.jvm.internal.Intrinsics.areEqual(targetList == null ? null : targetList.isEmpty(), true)) {
                if (serverId != -1) {
                    return null;
                }
            }

            // With a top limit of 3, a shown count of 3 stops here, while 2 goes on to build and
            // publish.
            int limit = this.getShownToday();
            if (this.global.getTopLimit() <= limit) {
                return null;
            } else {
                // Uses the GlobalConfig field from the constructor, not the NotifyConfig argument
                // that shares its name.
                NotifyItem item = this.buildItem(this.global, rule);
                if (item == null) {
                    return null;
                } else {
                    this.publish(item, rule.getLink(), rule.getPic());
                    return null;
                }
            }
        }
    }
}
