/*
 * One send-an-event action, run by calling dispatch().
 */
package app.analytics.dispatch.params;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface Dispatchable {
    void dispatch();
}
