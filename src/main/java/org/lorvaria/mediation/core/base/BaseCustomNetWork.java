package org.lorvaria.mediation.core.base;

import android.content.Context;

/**
 * One ad network adapter: the mediation layer creates it by class name, checks
 * {@link #isSupport()}, initializes it once with {@link #init(Context)} and asks it for ads with
 * {@link #loadAd(Context, Object, Object)}.
 *
 * @param <P> the request parameter type
 * @param <L> the listener type that receives the result
 */
public abstract class BaseCustomNetWork<P, L> {

    /** Loads an ad for the given request and reports to the listener. */
    public abstract void loadAd(Context context, P parameter, L listener);

    /** Initializes the network's SDK; called once for each supported adapter. */
    public void init(Context context) {
    }

    /** Whether this network's SDK is present at runtime. */
    public abstract boolean isSupport();

    /** Releases the ads this adapter holds. */
    public abstract void destroy();

    /** Short tag of the network, used in configuration keys and reports. */
    public abstract String getSourceTag();

    /** Tag under which the network's ads are parsed and reported. */
    public abstract String getSourceParseTag();
}
