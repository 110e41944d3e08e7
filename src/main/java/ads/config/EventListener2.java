/*
 * Callback for the start and end of a call, each given the same seven strings: cid and callMethod
 * are non-null, and the rest may be null. NO_OP implements both methods as empty bodies and holds
 * no state, so one shared instance serves wherever a listener is required but no reaction is
 * wanted.
 */
package ads.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface EventListener2 {
    EventListener2 NO_OP = new EventListener2() {
        @Override
        public final void onStart(@Nullable String tag, @NonNull String cid, @NonNull String callMethod, @Nullable String from, @Nullable String module, @Nullable String bluetoothTag, @Nullable String configId) {
        }

        @Override
        public final void onEnd(@Nullable String tag, @NonNull String cid, @NonNull String callMethod, @Nullable String from, @Nullable String module, @Nullable String bluetoothTag, @Nullable String configId) {
        }
    };

    void onStart(@Nullable String tag,
                 @NonNull String cid,
                 @NonNull String callMethod,
                 @Nullable String from,
                 @Nullable String module,
                 @Nullable String bluetoothTag,
                 @Nullable String configId);

    void onEnd(@Nullable String tag,
               @NonNull String cid,
               @NonNull String callMethod,
               @Nullable String from,
               @Nullable String module,
               @Nullable String bluetoothTag,
               @Nullable String configId);
}
