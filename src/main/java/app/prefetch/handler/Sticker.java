/*
 * Schedules triggers for picture rules followed by operate rules when the config is enabled and
 * under today's top limit, and cancels pending triggers when it is disabled. It always returns
 * null and reports priority 1.
 */
package app.prefetch.handler;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import app.notify.rule.GlobalConfig;
import app.notify.rule.NotifyConfig;
import app.notify.rule.SecondaryRule;

public class Sticker extends ImageLoader2<Unit> {
    public final int priority;

    public Sticker() {
        super();
        priority = 1;
    }

    @Override
    public Unit fetch(Handler handler, NotifyConfig EditRendererBean, int i) {
        if (handler == null) return null;
        if (EditRendererBean == null) return null;
        GlobalConfig FontLoader = EditRendererBean.getGlobal();
        if (FontLoader == null) return null;
        if (EditRendererBean.isEnable()) {
            // Reaching the limit returns without cancelling anything already queued.
            int j = getShownToday();
            if (FontLoader.getTopLimit() <= j) return null;
            final List<SecondaryRule> filtered = new ArrayList<>();
            final List<SecondaryRule> primaryRules = EditRendererBean.getPicture();
            if (primaryRules != null) {
                filtered.addAll(primaryRules);
            }
            final List<SecondaryRule> secondaryRules = EditRendererBean.getOperate();
            if (secondaryRules != null) {
                filtered.addAll(secondaryRules);
            }
            // Unlike SecondPrefetcher, no refresh is queued before scheduling.
            schedule(i, handler, FontLoader, filtered);
            return null;
        }
        // Reached only when the config is disabled.
        cancelPending(handler);
        return null;
    }

    @Override
    public int getPriority() {
        return priority;
    }
}
