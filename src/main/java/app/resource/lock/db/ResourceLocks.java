/*
 * Static helpers that keep a lock record per resource in the app's resource database, reached
 * through the shared context holder. A resource counts as locked when getByResourceId finds a row
 * for its id. lockResource and lockResources add rows, release removes one, and the background
 * variants hand the same work to a Bolts background task. Database errors are swallowed: writes
 * silently do nothing and isLocked answers false. Callers therefore cannot tell a missing record
 * from a failed read.
 */
package app.resource.lock.db;

import android.content.Context;
import android.text.TextUtils;

import bolts.Task;

import com.bramerel.edit.free.resource.database.ResourceDataBase;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import Encodings.jvm.internal.Preconditions2;

import app.display.hdr.device.StringDecryptor;
import app.ui.base.ContextHolder;

public final class ResourceLocks {
    /** Whether paid resources are locked behind coins and behind VIP; both locks are on unless turned off. */
    public static final class Companion {
        public static boolean coinLockEnabled = true;
        public static boolean vipLockEnabled = true;

        private Companion() {
        }

        public static boolean isCoinLockEnabled() {
            return coinLockEnabled;
        }

        public static boolean isVipLockEnabled() {
            return vipLockEnabled;
        }
    }


    public static final Unit lockResources(List<String> resourceId) {
        Preconditions2.checkNotNullParameter(resourceId, StringDecryptor.decrypt(""));
        try {
            ResourceDataBase.Companion companion = ResourceDataBase.Companion;
            Context context = ContextHolder.getContext();
            Preconditions2.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
            ResourceLockDao lockDao = companion.getInstance(context).getResourceLockDao();
            Iterator<String> it = resourceId.iterator();
            while (it.hasNext()) {

                // Each id gets its own insert and its own transaction. Because the loop sits
                // inside the try, an exception on one id stops the rest of the list from being
                // written.
                lockDao.insert(new ResourceLockInfo(it.next()));
            }
        } catch (Exception e) {
        }
        return Unit.INSTANCE;
    }

    public static final void lockAllInBackground(List<String> resourceId) {
        Preconditions2.checkNotNullParameter(resourceId, StringDecryptor.decrypt(""));
        // This returns at once. The inserts run on a Bolts background thread, and the outcome,
        // including any swallowed error, never reaches the caller.
        Task.callInBackground(() -> lockResources(resourceId));
    }

    public static final void lockInBackground(String resourceId) {
        Preconditions2.checkNotNullParameter(resourceId, StringDecryptor.decrypt(""));
        Task.callInBackground(() -> lockResource(resourceId));
    }

    public static final boolean isLocked(String resourceId) {
        Preconditions2.checkNotNullParameter(resourceId, StringDecryptor.decrypt(""));
        // An empty id is answered with false without touching the database.
        if (TextUtils.isEmpty(resourceId)) {
            return false;
        }
        try {
            ResourceDataBase.Companion companion = ResourceDataBase.Companion;
            Context context = ContextHolder.getContext();
            Preconditions2.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
            // Locked means that a row exists. REPLACE on insert keeps this true after the same id
            // is locked repeatedly.
            return companion.getInstance(context).getResourceLockDao().getByResourceId(resourceId) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static final boolean isUnlocked(String resourceId) {
        return isLocked(resourceId);
    }

    /**
     * The key of the resource's lock record: the resource id when it has one, else null.
     */
    public static final String getLockKey(String resourceId) {
        // Returns the id itself when a row exists for it, and null otherwise. The result is also
        // null for an empty id or a failed lookup.
        return isLocked(resourceId) ? resourceId : null;
    }

    public static final Unit lockResource(String resourceId) {
        Preconditions2.checkNotNullParameter(resourceId, StringDecryptor.decrypt(""));
        try {
            ResourceDataBase.Companion companion = ResourceDataBase.Companion;
            Context context = ContextHolder.getContext();
            Preconditions2.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
            // Inserting an id that already has a row replaces that row under the unique index
            // rather than adding a second one.
            companion.getInstance(context).getResourceLockDao().insert(new ResourceLockInfo(resourceId));
        } catch (Exception e) {
        }
        return Unit.INSTANCE;
    }

    /** Drops the resource's lock record, so the resource counts as locked again. */
    public static final void release(String resourceId) {
        // Unlike the other helpers, this method has no not-null check. A null or empty id returns
        // here before any database work.
        if (TextUtils.isEmpty(resourceId)) {
            return;
        }
        try {
            Context context = ContextHolder.getContext();
            ResourceDataBase.Companion.getInstance(context).getResourceLockDao().deleteByResourceId(resourceId);
        } catch (Exception e) {
        }
    }
}
