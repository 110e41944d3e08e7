/*
 * Declares a bandwidth meter interface whose listeners receive elapsed time, bytes transferred and
 * a bitrate estimate. EventDispatcher keeps its listeners in a CopyOnWriteArrayList of holders.
 * Each holder pairs a listener with the Handler its callbacks are posted to, plus a flag that is
 * set when the holder is removed. Each loop walks a snapshot of the list, so adding or removing
 * during a loop does not disturb it.
 */
package com.google.android.exoplayer2.upstream;

import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.Assertions;

import java.util.concurrent.CopyOnWriteArrayList;

public interface BandwidthMeter {
    interface EventListener {

        final class EventDispatcher {


            public static final class ubb0ubbeubc7ubb0ubbeub95ubcdub95 {

                public final EventListener ம்்ரா;

                public final Handler ராேராக்க;

                /**
                 * Set once, by ர்(), when the holder is removed; after that, notification loops
                 * skip this holder.
                 */
                public boolean மகபடாே்்;

                public ubb0ubbeubc7ubb0ubbeub95ubcdub95(Handler handler, EventListener eventListener) {
                    this.ராேராக்க = handler;
                    this.ம்்ரா = eventListener;
                }

                /**
                 * These static accessors return the holder's Handler, flag and listener unchanged.
                 */
                public static Handler மகபடாே்்(ubb0ubbeubc7ubb0ubbeub95ubcdub95 listenerHolder) {
                    return listenerHolder.ராேராக்க;
                }

                public static boolean ம்்ரா(ubb0ubbeubc7ubb0ubbeub95ubcdub95 listenerHolder) {
                    return listenerHolder.மகபடாே்்;
                }

                public static EventListener ராேராக்க(ubb0ubbeubc7ubb0ubbeub95ubcdub95 listenerHolder) {
                    return listenerHolder.ம்்ரா;
                }

                public void ர்() {
                    மகபடாே்் = true;
                }
            }

            public final CopyOnWriteArrayList<ubb0ubbeubc7ubb0ubbeub95ubcdub95> ராேராக்க;

            public EventDispatcher() {
                ராேராக்க = new CopyOnWriteArrayList<>();
            }


            /**
             * Any earlier holder for the same listener is removed first, so a listener registered
             * twice keeps one holder, bound to the newest Handler.
             */
            public void ராேராக்க(Handler eventHandler, EventListener eventListener) {
                Assertions.பஷாரஸப(eventHandler);
                Assertions.பஷாரஸப(eventListener);
                ர்(eventListener);
                ராேராக்க.add(new ubb0ubbeubc7ubb0ubbeub95ubcdub95(eventHandler, eventListener));
            }


            public void ர்(EventListener eventListener) {
                // Matches by reference rather than equals and removes every matching holder.
                // Removing inside the loop is allowed because the loop reads a snapshot.
                for (ubb0ubbeubc7ubb0ubbeub95ubcdub95 listenerHolder : ராேராக்க) {
                    if (listenerHolder.ம்்ரா == eventListener) {
                        listenerHolder.ர்();
                        ராேராக்க.remove(listenerHolder);
                    }
                }
            }


            public void ம்்ரா(int elapsedMs, long bytesTransferred, long bitrateEstimate) {
                for (ubb0ubbeubc7ubb0ubbeub95ubcdub95 listenerHolder : ராேராக்க) {
                    // A notify loop still holding an older snapshot can meet a removed holder, and
                    // the flag keeps it from posting. Callbacks that were already posted are not
                    // withdrawn.
                    if (!listenerHolder.மகபடாே்்) {
                        // The callback runs later on the holder's Handler thread, not on the
                        // caller's thread.
                        listenerHolder.ராேராக்க.post(
                                () -> listenerHolder.ம்்ரா.ன்்(
                                        elapsedMs, bytesTransferred, bitrateEstimate));
                    }
                }
            }
        }

        void ன்்(int elapsedMs, long bytesTransferred, long bitrateEstimate);
    }

    void பஸமான்(Handler eventHandler, EventListener eventListener);

    void மகபடாே்்(EventListener eventListener);


    /**
     * Callers must handle a null result.
     */
    @Nullable
    TransferListener ம்்ரா();


    long ர்();
}
