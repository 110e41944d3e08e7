/*
 * Builds a time-stamped identifier by appending the current millisecond clock to a decrypted
 * prefix and encoding the result with StringCodec. It also passes through the network type from
 * NetworkUtils.
 */
package app.cache.expiry;

import android.content.Context;

import app.config3.StringCodec;
import app.core.network.info.NetworkUtils;
import app.display.hdr.device.StringDecryptor;

public class IdUtils {
    public static String generateId(Context context) {
        // The id depends only on the clock, so two calls within the same millisecond yield the
        // same value.
        String base = StringDecryptor.decrypt("") + System.currentTimeMillis();
        return StringCodec.encode(base);
    }

    public static int networkType(Context context) {
        return NetworkUtils.getNetworkType(context);
    }
}
