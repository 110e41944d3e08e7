/*
 * Process-wide registry for one optional EventListener2. getInstance returns the Holder's
 * INSTANCE, which the JVM creates once when Holder is first initialized. The listener is a public
 * field that getListener wraps in an Optional, which is absent while the field is null.
 */
package ads.config;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;

public class CallbackRegistry {
    public EventListener2 listener;

    public static CallbackRegistry getInstance() {
        return Holder.instance();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @CheckResult
    @NonNull
    public Optional<EventListener2> getListener() {
        return Optional.fromNullable(listener);
    }

    public static class Holder {
        public static final CallbackRegistry INSTANCE = new CallbackRegistry();

        public static CallbackRegistry instance() {
            return INSTANCE;
        }
    }
}
