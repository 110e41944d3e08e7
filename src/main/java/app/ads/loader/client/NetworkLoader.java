package app.ads.loader.client;

import android.os.Handler;
import android.os.Looper;

import ad.log.Cancellable;
import app.ads.loader.core.AdAdapter;
import app.ads.loader.core.AppContext;
import app.ads.loader.core.BaseArticle;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The facade's loaders: each runs its load on the main thread and hands the request to a network's loader in
 * the current activity. A pooled ad that is no longer loaded is not made again: only a load gives an ad.
 */
abstract class NetworkLoader<C extends BaseArticle, T extends AdAdapter<?, C>> extends AppContext.ActivityLoader<C, T> {

    static final String SOURCE_TAG = "gromore";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    public Cancellable submitTask(Function0<Unit> task) {
        Runnable run = task::invoke;
        MAIN.post(run);
        return () -> MAIN.removeCallbacks(run);
    }

    @Override
    public T create(C article) {
        return null;
    }

    @Override
    public String getUnitId() {
        return SOURCE_TAG;
    }
}
