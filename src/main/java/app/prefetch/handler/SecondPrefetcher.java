/*
 * Schedules triggers for picture and operate rules when the config is enabled and today's top
 * limit is not yet reached, and always returns null. It differs from Sticker by also queuing the
 * base-class refresh and by reporting priority 2.
 */
package app.prefetch.handler;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import app.notify.rule.GlobalConfig;
import app.notify.rule.NotifyConfig;
import app.notify.rule.SecondaryRule;

public final class SecondPrefetcher extends ImageLoader2<Unit> {
    public final int priority;

    public SecondPrefetcher() {
        super();
        this.priority = 2;
    }

    @Override
    public Unit fetch(Handler handler, NotifyConfig EditRendererBean, int i) {
        if (handler == null) {

            return null;
        }
        if (EditRendererBean == null) return null;
        GlobalConfig FontLoader = EditRendererBean.getGlobal();
        if (FontLoader == null) return null;
        // A disabled config cancels pending triggers, but only after the global config was found
        // non-null.
        if (!EditRendererBean.isEnable()) {
            cancelPending(handler);
            return null;
        }
        int j = super.getShownToday();
        // Once the shown count reaches the top limit, neither the refresh nor any trigger is
        // queued.
        if (FontLoader.getTopLimit() <= j) return null;
        super.scheduleRefresh(handler, FontLoader);
        // Picture rules come first, then operate rules; a null list simply contributes nothing.
        final List<SecondaryRule> filtered = new ArrayList<>();
        final List<SecondaryRule> primaryRules = EditRendererBean.getPicture();
        if (primaryRules != null) {
            filtered.addAll(primaryRules);
        }
        final List<SecondaryRule> secondaryRules = EditRendererBean.getOperate();
        if (secondaryRules != null) {
            filtered.addAll(secondaryRules);
        }
        super.schedule(i, handler, FontLoader, filtered);
        return null;
    }

    @Override
    public int getPriority() {
        return priority;
    }
}
