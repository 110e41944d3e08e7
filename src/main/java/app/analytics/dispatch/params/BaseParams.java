/*
 * Base for event parameter objects: build() turns a subclass's fields into a Bundle and wraps it
 * in a BaseDispatcher that reads the event id and name back from this object.
 */
package app.analytics.dispatch.params;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class BaseParams {
    @NonNull
    public abstract Bundle toBundle();

    public abstract int eventId();

    @NonNull
    public abstract String eventName();

    /**
     * toBundle runs once, here, so fields changed after build() do not reach the returned
     * Dispatchable, while eventId and eventName are re-read on each dispatch.
     */
    public final Dispatchable build() {
        Bundle bundle = toBundle();
        return new BaseDispatcher(bundle) {
            @Override
            public int eventId() {
                return BaseParams.this.eventId();
            }

            @NonNull
            @Override
            public String eventName() {
                return BaseParams.this.eventName();
            }
        };
    }
}
