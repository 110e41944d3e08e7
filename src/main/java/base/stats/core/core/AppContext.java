package base.stats.core.core;

import android.os.Bundle;

/**
 * A source of the values the statistics add to a report: {@link #addParams} puts its values into the bundle.
 */
public abstract class AppContext {

    public abstract void addParams(Bundle bundle);
}
