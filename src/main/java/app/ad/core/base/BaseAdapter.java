/*
 * Abstract, memberless class that passes the AdViewListener contract on to subclasses.
 */
package app.ad.core.base;

import ad.cache.AdViewListener;

public abstract class BaseAdapter implements AdViewListener {}
