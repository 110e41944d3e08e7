/*
 * Queues an event report onto the shared CacheExecutors executor. A background task checks the
 * bundle against the priority, then hands every argument to EventReporter. It chooses a deferred
 * or an immediate send by event name. The caller gets no result and is never told whether the
 * event was queued, rejected or sent.
 */
package app.cache.expiry;

import android.os.Bundle;

import app.bundle.BundleValidator2;
import app.report.CacheExecutors;
import app.report.EventReporter;
import app.display.hdr.device.StringDecryptor;

public class ConstructorMarker {
    public static void enqueue(
            final String eventName,
            final int priority,
            final int delay,
            final String param1,
            final String param2,
            final Bundle bundle,
            final long timestampOrId,
            final boolean flagA,
            final boolean flagB,
            final int extra) {

        // Drop the event when the executor's queue is nearly full
        if (CacheExecutors.executor.getQueue().size() < 1023) {
            CacheExecutors.executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Validation runs on the worker thread, so an invalid bundle is dropped there
                    // without any report.
                    if (!BundleValidator2.isValidBundle(priority, bundle))
                        return;

                    // Two decrypted event names take the deferred path and every other name is
                    // sent at once. Both calls reorder the arguments: bundle comes before delay
                    // and extra, and the two string params come last.
                    if (StringDecryptor.decrypt("").equals(eventName) ||
                            StringDecryptor.decrypt("").equals(eventName)) {
                        EventReporter.getInstance().sendEventDeferred(
                                eventName, priority, bundle, delay, extra, timestampOrId,
                                flagA, flagB, param1, param2
                        );
                    } else {
                        EventReporter.getInstance().sendEvent(
                                eventName, priority, bundle, delay, extra, timestampOrId,
                                flagA, flagB, param1, param2
                        );
                    }
                }
            });
        }
    }
}
