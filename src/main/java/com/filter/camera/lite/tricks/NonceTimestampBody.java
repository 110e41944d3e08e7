/*
 * Fills a JSONObject with a seconds timestamp, a fresh UUID nonce, the captured selectMode and,
 * unless told to omit it, the captured checksum. Each fill reads the clock and draws a new nonce;
 * invoke casts its argument and delegates to fill.
 */
package com.filter.camera.lite.tricks;

import java.util.UUID;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class NonceTimestampBody
        extends Lambda
        implements Function1 {
    public final boolean $omitChecksum;
    public final String $checksum;
    public final int $selectMode;

    public NonceTimestampBody(boolean omitChecksum, String checksum, int selectMode) {
        super(1);
        this.$omitChecksum = omitChecksum;
        this.$checksum = checksum;
        this.$selectMode = selectMode;
    }

    public final void fill(JSONObject $this$body) {
        try {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$body,
                    "it");
            $this$body.put("timestamp", System.currentTimeMillis() / 1000);
            $this$body.put("nonce", UUID.randomUUID().toString());
            // When $omitChecksum is true the key is skipped entirely, so the object keeps any
            // checksum it already held rather than having it cleared.
            if (!$omitChecksum) {
                $this$body.put("checksum", $checksum);
            }
            $this$body.put("selectMode", $selectMode);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public Object invoke(Object arg) {
        // A non-JSONObject argument fails here with ClassCastException before any field is
        // written.
        JSONObject body = (JSONObject) arg;
        fill(body);
        return Unit.INSTANCE;
    }

    // Rethrows a checked exception (such as JSONException) without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
