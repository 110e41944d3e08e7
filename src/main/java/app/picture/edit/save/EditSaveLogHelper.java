/*
 * Keeps a static record of picture edits for save analytics in two lists shared through INSTANCE.
 * addPending queues edits in pendingEdits, and removeByTrigger can withdraw them. start() appends
 * them to loggedEdits, sends one tracking event per logged edit and then empties that list. end()
 * clears both lists and sets them to null. The lists are created lazily, so null means nothing has
 * been recorded since the last reset.
 */
package app.picture.edit.save;

import android.util.Log;

import java.util.ArrayList;
import java.util.ListIterator;

import ads.consent.bridge.EventTracker;
import kotlin.jvm.internal.Intrinsics;

public final class EditSaveLogHelper {
    public static final boolean DEBUG = false;
    public static final String TAG;
    /**
     * Both lists start null and are created by the first add or move; the methods below check for
     * null before using them.
     */
    public static ArrayList<EditOperation> loggedEdits;
    public static ArrayList<EditOperation> pendingEdits;
    public static final EditSaveLogHelper INSTANCE;
    public static final EditSaveLogHelper logger;

    static {
        TAG = "EditSaveLogHelper";
        INSTANCE = new EditSaveLogHelper();
        logger = INSTANCE;
    }

    // Sends one analytics event per edit operation.
    public final void logEdits(ArrayList<EditOperation> edits) {
        int index = 0;
        for (EditOperation it : edits) {
            // Each event carries the operation's category and trigger; the other arguments are
            // passed as given.
            EventTracker.trackEvent("picture_edit_save", null, it.getCategory(), null, null, null, null, null, null, it.getTrigger(), null, null, null, null, null, 32250, null);
            // This runs only when DEBUG is true; index is the edit's position in the list.
            if (DEBUG) {
                Log.d(TAG, Intrinsics.stringPlus("logOperationSingle:index = " + index + " -- ", it));
            }
            index++;
        }
    }

    public final void addPending(EditOperation event) {
        // Null events are ignored, and the list is created on the first non-null add.
        if (event != null) {
            ArrayList<EditOperation> it = pendingEdits;
            if (it == null) {
                it = new ArrayList<>();
            }
            pendingEdits = it;
            if (it != null) {
                it.add(event);
            }
        }
    }

    /**
     * This uses the same lazy creation as addPending, but writes straight to loggedEdits and skips
     * the pending stage.
     */
    public final void addLogged(EditOperation event) {
        if (event != null) {
            ArrayList<EditOperation> it = loggedEdits;
            if (it == null) {
                it = new ArrayList<>();
            }
            loggedEdits = it;
            if (it != null) {
                it.add(event);
            }
        }
    }

    public final void moveToLogged() {
        // Example: pending [A,B] and logged [C] give logged [C,A,B] and pending []. The pending
        // list object is kept for reuse.
        ArrayList<EditOperation> pending = pendingEdits;
        if (pending != null) {
            ArrayList<EditOperation> it = loggedEdits;
            if (it == null) {
                it = new ArrayList<>();
            }
            loggedEdits = it;
            if (it != null) {
                it.addAll(pending);
            }
            pending.clear();
        }
    }

    public final void flushLogged() {
        ArrayList<EditOperation> edits = loggedEdits;
        if (edits == null) {
            return;
        }
        // Events are sent before the clear, so if the tracker throws, the list stays intact for a
        // later flush.
        logEdits(edits);
        ArrayList<EditOperation> arrayList = loggedEdits;
        if (arrayList != null) {
            arrayList.clear();
        }
    }

    public final void clearPending() {
        ArrayList<EditOperation> arrayList = pendingEdits;
        if (arrayList != null) {
            arrayList.clear();
        }
    }

    public final void clearAll() {
        ArrayList<EditOperation> arrayList = loggedEdits;
        if (arrayList != null) {
            arrayList.clear();
        }
        // Setting the field to null after clearing means the next add starts a new list.
        loggedEdits = null;
        ArrayList<EditOperation> arrayList2 = pendingEdits;
        if (arrayList2 != null) {
            arrayList2.clear();
        }
        pendingEdits = null;
    }

    // Removes the most recently added pending edit with the given trigger.
    public final void removeByTrigger(String trigger) {
        // A null trigger is ignored, so entries whose trigger is null are never removed here.
        if (trigger == null) {
            return;
        }
        ArrayList<EditOperation> pending = pendingEdits;
        if (pending != null) {
            // Iterating from the end finds the latest match first; for example, pending [X(t1),
            // Y(t2), Z(t1)] with t1 selects Z.
            ListIterator<EditOperation> iterator = pending.listIterator(pending.size());
            EditOperation found = null;
            while (iterator.hasPrevious()) {
                EditOperation element = iterator.previous();
                if (Intrinsics.areEqual(element.getTrigger(), trigger)) {
                    found = element;
                    break;
                }
            }
            if (found == null) {
                return;
            }
            ArrayList<EditOperation> arrayList = pendingEdits;
            if (arrayList == null) {
                return;
            }
            arrayList.remove(found);
        }
    }

    /** On save the pending edits are confirmed and sent. */
    public final void start() {
        // The order matters: moving first makes the pending edits part of this flush, and swapped
        // calls would leave them queued.
        moveToLogged();
        flushLogged();
    }

    /** Leaving the page drops whatever was not saved. */
    public final void end() {
        clearAll();
    }
}
