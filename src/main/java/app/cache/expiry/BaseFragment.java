/*
 * Supplies the process name from ProcessNameResolver as the prefix for preference store names.
 */
package app.cache.expiry;

import app.config3.ProcessNameResolver;

public class BaseFragment {
    public static String getPrefix() {
        return ProcessNameResolver.getName();
    }
}
