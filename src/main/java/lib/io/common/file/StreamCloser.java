/*
 * Closes a stream or channel quietly: null does nothing and an IOException from close is
 * swallowed, so it fits in finally blocks.
 */
package lib.io.common.file;

import java.io.Closeable;
import java.io.IOException;
import java.nio.channels.Channel;

/** Closes streams and channels, ignoring failures to close. */
public final class StreamCloser {

    private StreamCloser() {
    }

    public static void closeChannel(Channel channel) {
        // Channel is a Closeable, so the same quiet close applies.
        closeStream(channel);
    }

    public static void closeStream(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
