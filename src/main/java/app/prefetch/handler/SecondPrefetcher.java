/*
 * Validates a handler and an AppContext, then queues a refresh and hands the primary and secondary
 * rules, merged into one list, to the inherited schedule. A missing handler, context or config, or
 * an end time already reached, stops it early; a context that is not ready cancels pending work
 * instead. Every path returns null, so it acts only through the handler.
 */
package app.prefetch.handler;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import Encodings.AdItem;
import app.notify.rule.AppConfig;
import app.notify.rule.AppContext;
import app.notify.rule.SecondaryRule;

public final class SecondPrefetcher extends ImageLoader2<AdItem> {
    /**
     * Set to 2 in the constructor, compared with 1 for Sticker and -1 for MessagePrefetcher.
     */
    public final int priority;

    public SecondPrefetcher() {
        super();
        this.priority = 2;
    }

    @Override
    public AdItem fetch(Handler handler, AppContext EditRendererBean, int i) {
        if (handler == null) {

            return null;
        }
        if (EditRendererBean == null) return null;
        AppConfig FontLoader = EditRendererBean.getConfig();
        if (FontLoader == null) return null;
        // Readiness is tested only after the null checks, so a null config returns without
        // cancelling anything.
        if (!EditRendererBean.isReady()) {
            cancelPending(handler);
            return null;
        }
        int j = super.getCurrentSeconds();
        if (FontLoader.getEndSeconds() <= j) return null;
        super.scheduleRefresh(handler, FontLoader);
        // Primary rules come first and secondary rules after, each in its own order; a null list
        // adds nothing, so both null gives an empty list.
        final List<SecondaryRule> filtered = new ArrayList<>();
        final List<SecondaryRule> primaryRules = EditRendererBean.getPrimaryRules();
        if (primaryRules != null) {
            filtered.addAll(primaryRules);
        }
        final List<SecondaryRule> secondaryRules = EditRendererBean.getSecondaryRules();
        if (secondaryRules != null) {
            filtered.addAll(secondaryRules);
        }
        // The int argument i is passed through unchanged to schedule.
        super.schedule(i, handler, FontLoader, filtered);
        return null;
    }

    @Override
    public int getPriority() {
        return priority;
    }
}
